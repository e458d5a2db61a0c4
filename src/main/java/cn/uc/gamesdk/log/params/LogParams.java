/*
 * Builds a log upload payload. The Params constructor merges freshly read device fields with the
 * given log's own fields into one JSON object, then compresses it and Base64-encodes it into
 * content. The String constructor stores the given content as is, with no device fields.
 * contentType, logType and content carry Key names; extInfo and logContent carry none.
 */
package cn.uc.gamesdk.log.params;

import android.os.Build;
import android.util.Log;

import cn.uc.gamesdk.AppContext;
import cn.uc.gamesdk.SdkInfo;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.network.params.ParamsSwitch;
import cn.uc.gamesdk.network.params.Params;
import cn.uc.gamesdk.util.CodecUtil;
import cn.uc.gamesdk.util.CompressUtil;
import cn.uc.gamesdk.util.DeviceUtil;

import com.ta.utdid2.device.UTUtdid;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LogParams extends Params {

	public static final int LOG_TYPE_1 = 1;
	public static final int LOG_TYPE_2 = 2;
	public static final int LOG_TYPE_4 = 4;
	public static final int LOG_TYPE_8 = 8;
	public static final int LOG_TYPE_16 = 16;
	public static final int LOG_TYPE_32 = 32;
	public static final int LOG_TYPE_64 = 64;

	private static final String TAG = LogParams.class.getSimpleName();

	@Key("contentType")
	int contentType = 1;

	@Key("logType")
	int logType = LOG_TYPE_64;

	@Key("content")
	String content;

	DeviceParams extInfo;
	Params logContent;

	/**
	 * Content is taken verbatim, and extInfo and logContent stay null, so no device fields are
	 * added on this path.
	 */
	public LogParams(String logContent) {
		this.content = logContent;
	}

	public LogParams(Params logContent) {
		// Device values and the tm timestamp are read once, when this constructor runs.
		this.extInfo = new DeviceParams();
		this.logContent = logContent;

		String contentStr = buildContent(extInfo, logContent);
	
		// getBytes uses the platform default charset, and the compressed bytes are Base64-encoded
		// so that content stays a String.
		byte[] arrContent = CompressUtil.compress(contentStr.getBytes());
		content = new String(CodecUtil.encodeBase64(arrContent));
	}

	/**
	 * Starts from the device JSON and copies each log key into it. A log key with the same name as
	 * a device key, such as os, overwrites the device value. With a null logContent, only the
	 * device fields are returned.
	 */
	private String buildContent(DeviceParams extInfo, Params logContent) {
		JSONObject params = extInfo.toJsonObject();

		if (null != logContent) {
			JSONObject jsonLog = logContent.toJsonObject();
			Iterator<String> iter = jsonLog.keys();

			// Collects key=value pairs, each followed by an apostrophe as a separator, for the
			// debug print.
			StringBuffer sbDebug = new StringBuffer();
			while (iter.hasNext()) {
				String key = iter.next();
				try {
					Object obj = jsonLog.get(key);
					params.put(key, obj);
					sbDebug.append(key + "=");
					if (obj != null) {
						sbDebug.append(obj.toString());
					}

					sbDebug.append("'");
				} catch (JSONException e) {
					Logger.error(TAG, "appendContent", "JSON转换异常", e);
				}
			}

			// in debug mode the merged log fields are also printed
			if (ParamsSwitch.INSTANCE.isDebug()) {
				// Drops the trailing separator, so a=1'b=2' becomes a=1'b=2.
				if (sbDebug.length() > 0) {
					sbDebug.deleteCharAt(sbDebug.length() - 1);
				}
				Log.i("shellstat", sbDebug.toString());
			}
		}

		return params.toString();
	}

	public String getContent() {
		return content;
	}

	public void setLogType(int logType) {
		this.logType = logType;
	}

	public int getLogType() {
		return logType;
	}

	/**
	 * 设备信息
	 */
	private static class DeviceParams extends Params {

		private SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");

		@Key("os")
		final String os = "android";

		@Key("imei")
		final String imei = DeviceUtil.getImei();

		@Key("imsi")
		final String imsi = DeviceUtil.getImsi();

		@Key("mac")
		final String mac = DeviceUtil.getMac();

		@Key("model")
		final String model = Build.MODEL;

		@Key("brand")
		final String brand = Build.BRAND;

		@Key("device")
		final String device = Build.MANUFACTURER;

		@Key("utdid")
		final String utdid = fetchUtdid();

		@Key("sdkVer")
		final String sdkVer = SdkInfo.getSdkVersion();

		@Key("gameId")
		final int gameId = ParamsSwitch.INSTANCE.getGameId();

		@Key("androidId")
		final String androidId = DeviceUtil.getAndroidId();

		@Key("installId")
		final String installId = DeviceUtil.getInstallId();

		@Key("api")
		final int apiLevel = android.os.Build.VERSION.SDK_INT;

		@Key("tm")
		String timestamp;

		/**
		 * Field initializers run before this body, so dateFormat and all device values are already
		 * set when the timestamp is formatted.
		 */
		DeviceParams() {
			Calendar c = Calendar.getInstance();
			this.timestamp = dateFormat.format(c.getTime());
		}

		/**
		 * Runs from a field initializer, so AppContext must already hold the application when
		 * DeviceParams is built.
		 */
		private String fetchUtdid() {
			return UTUtdid.instance(AppContext.getApplication()).getValue();
		}
	}

}
