/*
 * Holds the app-wide request parameters: SDK version, OS, a device and OS description, the stored
 * session id and a packed device-info string. The single instance is built when the class loads,
 * so every value, including the session id read from preferences and the device info, is captured
 * once at that moment. The nested DeviceInfo gathers identifiers and network type, serializes
 * itself through its Params JSON form and flattens that into one key:value string kept in extra.
 */
package cn.uc.gamesdk.network.params;

import android.os.Build;
import android.util.Pair;

import cn.uc.gamesdk.AppContext;
import cn.uc.gamesdk.SdkInfo;
import cn.uc.gamesdk.util.ConfigStore;
import cn.uc.gamesdk.util.DeviceUtil;
import cn.uc.gamesdk.util.NetworkHelper;
import cn.uc.gamesdk.util.NetworkHelper.NetworkType;

import com.ta.utdid2.device.UTUtdid;

import java.util.Iterator;

import org.json.JSONObject;

public class AppParams extends Params {

	public static final String SI_PREF_KEY = "cn.uc.gamesdk.si";// session id存储key
	public static final AppParams INSTANCE = new AppParams();
	@Key("ve")
	private final String sdkVersion = SdkInfo.getSdkVersion();
	@Key("os")
	private final String os = "android";
	@Key("fr")
	private final String frame;
	@Key("si")
	private String sessionId;
	@Key("ex")
	private String extra;

	private AppParams() {
		// E.g. API level 19, maker Acme, model X1 and release 4.4 give "API Level-19 - Acme
		// X1-4.4".
		this.frame = "API Level-" + Build.VERSION.SDK + " - " + Build.MANUFACTURER + " " + Build.MODEL + "-" + Build.VERSION.RELEASE;
		// Empty string when no session id has been stored under SI_PREF_KEY.
		this.sessionId = ConfigStore.getPrefString(SI_PREF_KEY, "");
		this.extra = new DeviceInfo().toQueryString();
	}

	private static class DeviceInfo extends Params {
		@Key("imei")
		final String imei;
		@Key("imsi")
		final String imsi;
		@Key("mac")
		final String mac;
		@Key("model")
		final String model;
		@Key("utdid")
		final String utdid;
		@Key("netType")
		final String netType;
		@Key("net")
		final String net;

		DeviceInfo() {
			this.imei = DeviceUtil.getImei();
			this.imsi = DeviceUtil.getImsi();
			this.mac = DeviceUtil.getMac();
			this.model = Build.MODEL;
			this.utdid = this.fetchUtdid();
			Pair<Integer, String> pair = this.getNetworkInfo();
			this.netType = String.valueOf(pair.first);
			this.net = pair.second;
		}

		Pair<Integer, String> getNetworkInfo() {
			NetworkType nwt = NetworkHelper.getNetworkType();
			String apnName = "unknown";
			int apnCode = 0;

			// With no detected network type, the code is 0 and the name is "unknown".
			if (nwt != null) {
				apnName = nwt.getName();
				apnCode = nwt.getCode();
			}

			return new Pair<Integer, String>(apnCode, apnName);
		}

		/**
		 * Joins the JSON fields as key:value pairs separated by '|', e.g. "model:X1|net:wifi". The
		 * order follows JSONObject key iteration.
		 */
		String toQueryString() {
			JSONObject json = super.toJsonObject();
			Iterator<String> iterator = json.keys();
			StringBuilder sb = new StringBuilder();
			while (iterator.hasNext()) {
				if (sb.length() > 0) {
					sb.append("|");
				}
				String key = iterator.next();
				String value = json.optString(key);
				sb.append(key);
				sb.append(":");
				sb.append(value);
			}
			return sb.toString();
		}

		private String fetchUtdid() {
			return UTUtdid.instance(AppContext.getContext()).getValue();
		}
	}
}
