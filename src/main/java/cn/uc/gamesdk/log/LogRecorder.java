/*
 * Writes SDK log records to files on external or internal storage. The public d, i, w, e and
 * recordStat* calls format a record and pass it to writeLog. writeLog picks a directory through
 * resolveDir, buildDirPath and getStorageRoot, picks a file name through buildFileName, and
 * appends one line built by formatLine. Version and tag are fixed per instance and go into every
 * record, while device details for statistics are gathered once into extraInfo and reused. Every
 * I/O error is swallowed, so a failed write loses the record silently.
 */
package cn.uc.gamesdk.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import cn.uc.gamesdk.log.type.LogType;
import cn.uc.gamesdk.log.type.StorageType;
import cn.uc.gamesdk.util.DeviceUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class LogRecorder {

	// region Constants
	private static final boolean debugEnabled = false;
	private static final String TAG_NAME = "LogRecord";
	// endregion

	// region Field
	private Context context = null;
	/**
	 * Built on the first stat call and kept afterwards; the status and tm entries are overwritten
	 * on each call and the rest stay as first read.
	 */
	private Map<String,String> extraInfo = null;
	private String version;
	private String tag;
	// endregion

	private LogRecorder(Context ctx, String version, String tag) {
		this.context = ctx;
		this.version = version;
		this.tag = tag;
	}
	
	public static final LogRecorder createInstance(Context ctx, String version, String tag) {
		return new LogRecorder(ctx, version, tag);
	}
	
	public void writeLog(String msg, LogType type, String from) {
		String filePath = resolveDir(type);
		// Null means no usable storage root was found, so the record is dropped.
		if (filePath == null)
			return;
		File file = new File(filePath);
		// 如果没有建立相应的路径，则建立该路径
		if (!file.exists()) {
			file.mkdirs();
		}
		// 生成日志文件名
		String fileName = buildFileName(type, from);

		// 写入文件
		RandomAccessFile strm = null;
		try {
			strm = new RandomAccessFile(filePath + File.separator + fileName,
					"rw");
			// Opening in "rw" mode puts the position at the start, so seeking to the current
			// length is what makes the write an append rather than an overwrite.
			strm.seek(strm.length()); // 用于末尾追加
			strm.write(formatLine(msg, type).getBytes());
		} catch (Exception e) {
			// ignore
		} finally {
			try {
				if (strm != null) {
					strm.close();
				}
			} catch (Exception e) {
				// ignore
			}
		}
	}

	// 根据输入的日志类型，针对不同的类型，存放到相应的目录下边去；此处并未建立相应的路径
	private String resolveDir(LogType type) {
		StorageType storage = StorageType.SDCARD;
		// Only error and stat logs fall back to internal storage. Other types always target
		// external storage, where getStorageRoot yields null if the directory cannot be written.
		if (type == LogType.ERROR || type == LogType.STAT) {
			if (!LogUtil.isSdcardAvailable())
				storage = StorageType.INTERNAL;
		}
		return buildDirPath(type, storage);
	}
	
	// 根据日志类型和存储位置计算日志目录路径
	@SuppressLint("DefaultLocale")
	private String buildDirPath(LogType type, StorageType storage) {
		// gameId is always 0 here, so a warn log on external storage, for example, goes to
		// <root>/ucgamesdk/0/logs/warnlog.
		int gameId = 0;
		String rootPath = getStorageRoot(context, storage);
		if (rootPath == null) {
			return null;
		}
		String dirPath = null;
		switch (type) {
		case DEBUG:
		case INFO:
			dirPath = String.format("%s/ucgamesdk/%d/logs/debuglog", rootPath,
					gameId);
			break;
		case WARN:
			dirPath = String.format("%s/ucgamesdk/%d/logs/warnlog", rootPath,
					gameId);
			break;
		// On internal storage the path is flat, e.g. <filesDir>/errlog, without the ucgamesdk
		// subtree used on external storage.
		case ERROR:
			if (storage == StorageType.SDCARD)
				dirPath = String.format("%s/ucgamesdk/%d/logs/errlog", rootPath,
						gameId);
			else
				dirPath = String.format("%s/errlog", rootPath); // 内置存储上的错误日志
			break;
		case STAT:
			if (storage == StorageType.SDCARD)
				dirPath = String.format("%s/ucgamesdk/%d/logs/statlog", rootPath,
						gameId);
			else
				dirPath = String.format("%s/statlog", rootPath); // 内置存储上的统计日志
			break;
		case ANAL: // 分析类统计日志的目录
			dirPath = String.format("%s/ucgamesdk/%s/logs/analog", rootPath,
					gameId);
			break;
		}
		return dirPath;
	}

	// 根据日志类型和来源生成日志文件名
	private String buildFileName(LogType type, String from) {
		// kk is the 1–24 hour, so debug, info and warn logs roll to a new file every hour, while
		// error, stat and analysis logs add minutes and roll every minute. Example: WARN from
		// "sdk" gives warn_ plus a 10-digit stamp plus .sdk.log.
		String str = LogUtil.formatNow("yyyyMMddkk");
		if (type == LogType.ERROR || type == LogType.STAT || type == LogType.ANAL) {
			str = LogUtil.formatNow("yyyyMMddkkmm");
		}
		String fileName = null;
		// 日志名由4部分构成:
		// level
		// date
		// from
		// extension
		switch (type) {
		case INFO:
		case DEBUG:
			fileName = String.format("%s_%s.%s.%s", "debug", str, from, "log");
			break;
		case WARN:
			fileName = String.format("%s_%s.%s.%s", "warn", str, from, "log");
			break;
		case ERROR:
			fileName = String.format("%s_%s.%s.%s", "error", str, from, "log");
			break;
		case STAT:
			fileName = String.format("%s_%s.%s.%s", "stat", str, from, "log");
			break;
		case ANAL:
			fileName = String.format("%s_%s.%s.%s", "anal", str, from, "log");
			break;
		default:
			fileName = String
					.format("%s_%s.%s.%s", "unknown", str, from, "log");
		}
		return fileName;
	}

	// 将输入的日志内容格式化：非分析类日志在行首加上时间和`，每行以\r\n结尾
	private String formatLine(String m, LogType type) {
		StringBuffer buf = new StringBuffer();
		// Analysis records get no timestamp prefix because recordStatExt already puts the time in
		// the tm field.
		if (type != LogType.ANAL)
			buf.append(LogUtil.formatNow("yyyy-MM-dd kk:mm:ss.SSS") + "`");
		// Each record ends with \r\n, which is why callers flatten line breaks inside the message
		// first.
		buf.append(m + "\r\n");
		return buf.toString();
	}

	private String getStorageRoot(Context context, StorageType storage) {
		String root = null;
		switch (storage) {
		case INTERNAL:
			if (context != null) {
				// 目录形如：/data/data/<your package name>/files/
				root = context.getFilesDir().getPath();
			}
			break;
		case SDCARD:
			File dir = Environment.getExternalStorageDirectory();
			// Returns null when external storage is missing or not writable, and callers treat
			// that as nowhere to write.
			if (dir != null && dir.canWrite()) {
				root = dir.getAbsolutePath();
			}
			break;
		default:
			break;
		}
		return root;
	}
	
	public void d(String cls, String mtd, String m) {
		String content = formatContent(cls, mtd, m);
		writeLog(content, LogType.DEBUG, this.tag);
	}
	
	public void i(String cls, String mtd, String m) {
		String content = formatContent(cls, mtd, m);
		writeLog(content, LogType.INFO, this.tag);
	}
	
	public void w(String cls, String mtd, String m, Exception ex) {
		// The exception text is merged into the message before fields are joined, so its line
		// breaks are then flattened by formatContent.
		String content = LogUtil.formatException(m, ex);
		content = formatContent(cls, mtd, content);
		writeLog(content, LogType.WARN, this.tag);
	}

	public void e(String cls, String mtd, String m, Exception ex, int err) {
		String content = LogUtil.formatException(m, ex);
		// Error records carry more fields than formatContent produces: class, method, a fixed "0",
		// the error code, three empty fields, the message and the version. Line breaks become <br>
		// and \r is dropped, so "a\r\nb" is stored as "a<br>b" on one line.
		content = LogUtil.joinFields(cls, mtd, "0", String.valueOf(err), "", "", "",
				content.replace("\n", "<br>").replace("\r", ""), version);
		writeLog(content, LogType.ERROR, this.tag);
	}

	
	public void recordStat(int eventId) {
		recordStatExt(eventId, null);
	}
	

	public void recordStatCost(int eventId, long cost) {
		Map<String, String> params = new HashMap<String, String>();
		// The cost is stored with an ns suffix, so 1500 becomes "1500ns".
		params.put("cost", String.valueOf(cost) + "ns");
		recordStatExt(eventId, params);
	}

	public void recordStatExt(int eventId, Map<String, String> params) {
		if (extraInfo == null) {
			extraInfo = new HashMap<String, String>();
			extraInfo.put("imei", DeviceUtil.getImei());
			extraInfo.put("mac", DeviceUtil.getMac());
			extraInfo.put("imsi", DeviceUtil.getImsi());
			extraInfo.put("os", "API Level-" + android.os.Build.VERSION.SDK);
			extraInfo.put("device", android.os.Build.MANUFACTURER + " "
					+ android.os.Build.MODEL + "-"
					+ android.os.Build.VERSION.RELEASE);
			extraInfo.put("androidId", DeviceUtil.getAndroidId());
			extraInfo.put("installId", DeviceUtil.getInstallId());
			extraInfo.put("ver", version);
		}
		// Because extraInfo is reused, these two entries are refreshed for each event before
		// LogUtil.formatStat combines the map with the per-call params.
		extraInfo.put("status", String.valueOf(eventId));
		extraInfo.put("tm", LogUtil.formatNow("yyyy-MM-dd kk:mm:ss.SSS"));
		String content = LogUtil.formatStat(extraInfo, params);
		writeLog(content, LogType.ANAL, this.tag);
	}
	
	private final String formatContent(String cls, String mtd, String primitive) {
		// Flattens line breaks so that the record stays on one line of the file.
		return LogUtil.joinFields(cls, mtd,
				primitive.replace("\n", "<br>").replace("\r", ""), version);
	}
}
