/*
 * Sends statistics logs to a remote collection endpoint and retries the ones saved in files. The
 * statEv overloads funnel into one that wraps the params in LogParams with a log type and queues a
 * MySendRunnable on TaskExecutor. That runnable posts the log and, on failure, passes its type and
 * content to Logger.saveToFile. uploadLogFromFile works through the files from
 * Logger.listLogFiles, reading the type from each name and the content from its body, then posts
 * each on the executor and deletes the file only after a successful post.
 */
package cn.uc.gamesdk.log;

import cn.uc.gamesdk.log.params.LogParams;
import cn.uc.gamesdk.log.params.LostTimeParams;
import cn.uc.gamesdk.network.SimpleRequest;
import cn.uc.gamesdk.network.SimpleResponse;
import cn.uc.gamesdk.network.params.Params;
import cn.uc.gamesdk.util.StreamUtil;
import cn.uc.gamesdk.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class LogRemote {
	// region LOG_COLLECT_PATH

	private final static String TAG = LogRemote.class.getSimpleName();

	/**
	 * 日志上传接口 @see log.collect.sdklog
	 */
	private static final String LOG_COLLECT_PATH = "log.collect.sdklog";

	// endregion

	// region Ev 事件日志
	/**
	 * 统计事件日志输出
	 * 
	 * @param evct  分类
	 * @param evac  动作
	 */
	public static void statEv(String evct, String evac) {
		// Without a duration, the time length is sent as 0.
		statEv(evct, evac, 0);
	}
	
	/**
	 * 统计事件日志输出
	 * 
	 * @param evct  分类
	 * @param evac  动作
	 * @param timeLen  时长
	 */
	public static void statEv(String evct, String evac, long timeLen) {
		statEv(new LostTimeParams(evct, evac, timeLen));
	}
	
	/**
	 * 统计事件日志输出
	 * 
	 * @param params  日志内容
	 */
	public static void statEv(Params params) {
		// Params without an explicit type default to LogParams.LOG_TYPE_64.
		statEv(params, LogParams.LOG_TYPE_64);
	}

	/**
	 * @param params  日志内容
	 * @param logType 日志事件类型
	 */
	public static void statEv(Params params,
			int logType) {
		LogParams logContent = new LogParams(params);
		logContent.setLogType(logType);
		sendLog(logContent);
	}

	// endregion

	private static void sendLog(LogParams params) {
        // Posting runs on the executor, so statEv returns before the request is made and reports
        // no result to the caller.
        TaskExecutor.execute(new MySendRunnable(params));
    }
    
    private static class MySendRunnable implements Runnable {
    	private LogParams params;
    	public MySendRunnable(LogParams params){
    		this.params = params;
    	}
        public void run() {
              SimpleRequest request = SimpleRequest.build(LOG_COLLECT_PATH);
              SimpleResponse resp=request.post(this.params);
              if(resp.isSucc()){
                Logger.debug(TAG,"uploadLog","upload log succ");
              }else{
                Logger.debug(TAG,"uploadLog","upload log fail");
                // Only a failed send that has content is written locally; a successful send leaves
                // nothing behind.
                if((this.params!=null)&&(this.params.getContent()!=null)){
                  Logger.saveToFile(this.params.getLogType(),this.params.getContent());  
                }
              }
        }
    }
    
	
	/**
	 * 从日志文件中上传日志的方法。如果上传成功，则直接删除该条日志；如果上传失败，则继续使用该 条日志。
	 */
	public static void uploadLogFromFile() {
		try {
			File[] files = Logger.listLogFiles();
			if ((files != null) && (files.length > 0)) {
				int num = files.length;
				for (int i = 0; i < num; i++) {
					final File logFile = files[i];
					final int logType = getLogType(logFile);
					// Files are read on the calling thread; only the network post moves to the
					// executor.
					String logContent = readLogContent(logFile);
							
					// A name without a parsable type, an unreadable file or blank content makes
					// the loop skip that file, which is then left in place.
					if ((logType >= 0) && (logContent != null)
							&& (!"".equals(logContent.trim()))) {
						
						final LogParams params = new LogParams(logContent);
						params.setLogType(logType);
						
						TaskExecutor.execute(new Runnable() {

							public void run() {
								SimpleRequest request = SimpleRequest.build(LOG_COLLECT_PATH);
								SimpleResponse resp=request.post(params);
								if (resp.isSucc()) {
									Logger.debug(TAG, "uploadLog", "upload log from file succ");
									// A file that fails to upload is kept, so the next call to
									// uploadLogFromFile tries it again.
									if ((logFile.exists()) && (logFile.canWrite())) {
										logFile.delete();
									}
								} else {
									Logger.debug(TAG, "uploadLog", "upload log from file fail");
								}
							}
						});
					}
				}
			}
		} catch (Exception ex) {
			// An exception thrown while scanning stops the remaining files and is only logged.
			Logger.error(TAG, "uploadLogFromFile", "", ex);
		}
	}

	// region Private static method

	/**
	 * 根据日志文件的名称获得日志类型编号
	 */
	private static int getLogType(File logFile) {
		int logType  = -1;
		if ((logFile != null) && (logFile.exists())) {
			// Splits on the first underscore only. So "abc_64.log" becomes "abc_64", then "64",
			// giving 64, while "a_1_2.log" yields "1_2", which fails to parse and leaves -1.
			String[] fileStr = stripExtension(logFile.getName()).split("_", 2);

			if (fileStr.length > 1) {
				String typeStr = fileStr[1];
				logType = parseIntSafe(typeStr, logType);
			}
		}
		return logType;
	}
	
	/**
	 * 读取本地日志文件的日志内容
	 */
	private static String readLogContent(File logFile) {
		StringBuffer sb = new StringBuffer();
		if ((logFile != null) && (logFile.exists())) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(logFile), 1024);
				String line;
			    
			    while((line = reader.readLine()) != null){
			    	
			    	// Lines are rejoined with \r\n whatever ending the file used, and a read error
			    	// returns whatever was read before it.
			    	sb.append(line+"\r\n");
			    }
	    
			} catch (Exception ex) {
			    Logger.error(TAG, "getLogContentFromFile", "", ex);
			}finally{
				StreamUtil.closeQuietly(reader);
			}
        }
        return sb.toString();
	}

	private static String stripExtension(String fileName) {
		if (fileName != null && fileName.length() > 0) {

			// Cuts at the last dot, so "a.b.log" gives "a.b" and ".log" gives an empty string; a
			// name with no dot is returned unchanged.
			int i = fileName.lastIndexOf('.');
			if (i > -1 && i < (fileName.length()))
				return fileName.substring(0, i);

		}
		return fileName;
	}

	private static final int parseIntSafe(String value, int defaultValue) {
		int result = defaultValue;
		if ((value != null) && (!"".equals(value.trim()))) {
			// Integer.valueOf does not trim, so " 5" fails here and falls through to
			// Double.valueOf, which does trim and gives 5. "3.7" also falls through and is
			// truncated to 3. If both fail, the default is kept.
			try {
				result = Integer.valueOf(value);
			} catch (Exception ex1) {
				try {
					result = Double.valueOf(value).intValue();
				} catch (Exception ex2) {
				}
			}
		}
		return result;
	}

}
