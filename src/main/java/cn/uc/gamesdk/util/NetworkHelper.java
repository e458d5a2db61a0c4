/*
 * Reports whether a network is connected and classifies the current network as wifi, 2g, 3g, 4g or
 * unknown. getNetworkType picks a NetworkInfo and maps wifi to code -2 and mobile networks to
 * their telephony subtype. createNetworkType wraps the code in a NetworkType named from a static
 * code-to-name table that is filled lazily under the class lock. Codes missing from the table keep
 * their number but read as unknown through getName.
 */
package cn.uc.gamesdk.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.AppContext;
import cn.uc.gamesdk.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络相关的辅助函数类.
 *
 */
public class NetworkHelper {
    private static final String TAG = "APNUtil";

    /**
     * Starts empty and is filled on the first createNetworkType call.
     */
    private static Map<Integer, String> networkNames = new HashMap<>();

    private static void initNetworkNames() {
        if (null == networkNames) {
            networkNames = new HashMap<>();
        }
        // Wifi uses -2 so it cannot collide with telephony subtypes, which are 0 or above;
        // CODE_UNKNOWN 0 matches the telephony unknown subtype. For example, NETWORK_TYPE_LTE maps
        // to 4g, while NETWORK_TYPE_IWLAN is also put under 4g.
        networkNames.put(NetworkType.CODE_WIFI, NetworkType.NAME_WIFI);
        networkNames.put(NetworkType.CODE_UNKNOWN, NetworkType.NAME_UNKNOWN);
        networkNames.put(TelephonyManager.NETWORK_TYPE_GPRS, NetworkType.NAME_2G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_EDGE, NetworkType.NAME_2G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_UMTS, NetworkType.NAME_3G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_CDMA, NetworkType.NAME_2G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_EVDO_0, NetworkType.NAME_3G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_EVDO_A, NetworkType.NAME_3G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_1xRTT, NetworkType.NAME_2G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_HSDPA, NetworkType.NAME_3G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_HSUPA, NetworkType.NAME_3G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_HSPA, NetworkType.NAME_3G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_IDEN, NetworkType.NAME_2G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_EVDO_B, NetworkType.NAME_3G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_LTE, NetworkType.NAME_4G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_EHRPD, NetworkType.NAME_3G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_HSPAP, NetworkType.NAME_3G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_GSM, NetworkType.NAME_2G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_TD_SCDMA, NetworkType.NAME_3G);
        networkNames.put(TelephonyManager.NETWORK_TYPE_IWLAN, NetworkType.NAME_4G);
    }

    /**
     * 类: NetworkType<br>
     * 功能: 用于表示网络类型的实体类.<br>
     */
    public static class NetworkType {
        public static final int CODE_WIFI = -2;
        public static final int CODE_UNKNOWN = 0;
        public static final String NAME_UNKNOWN = "unknown";
        public static final String NAME_WIFI = "wifi";
        public static final String NAME_2G = "2g";
        public static final String NAME_3G = "3g";
        public static final String NAME_4G = "4g";

        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            // A null name, such as from a code missing from the table, reads as unknown.
            return name == null ? NAME_UNKNOWN : name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 当前是否有已连接的网络.
     */
    public static boolean isConnected() {
        NetworkInfo info = AppContext.getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static NetworkType getNetworkType() {
        NetworkType nwt = null;
        try {
            ConnectivityManager manager = AppContext.getConnectivityManager();
            // 先检查active连接
            NetworkInfo info = manager.getActiveNetworkInfo();
            // With no active network, an available wifi network is preferred over an available
            // mobile one; if neither is available, info stays null and the result is unknown.
            if (info == null) {
                // 没有活动网络时，优先取可用的wifi，其次取可用的移动网络
                NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (wifiInfo != null && wifiInfo.isAvailable()) {
                    info = wifiInfo; // wifi可用
                } else {
                    if (mobileInfo != null && mobileInfo.isAvailable()) {
                        info = mobileInfo; // 移动网络可用
                    }
                }
            }

            // A network counts when it is connected, connecting or roaming; an available but
            // disconnected, non-roaming mobile network leaves nwt null and yields code 0, unknown.
            if (info != null && (info.isConnectedOrConnecting() || info.isRoaming())) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    nwt = createNetworkType(NetworkType.CODE_WIFI); // wifi适配成-2
                } else {
                    nwt = createNetworkType(info.getSubtype());
                }
            }

        } catch (Exception e) {
            // Any failure is logged and falls through to the unknown result below.
            Logger.error(TAG, "getNetworkType", "", e);
        }

        if (null == nwt) {
            nwt = createNetworkType(NetworkType.CODE_UNKNOWN);
        }

        return nwt;

    }

    /**
     * Synchronized so that threads calling this don't fill and read the table at the same time; an
     * unmapped subtype keeps its code with a null name.
     */
    private static synchronized NetworkType createNetworkType(int code) {
        if (null == networkNames || networkNames.isEmpty()) {
            initNetworkNames();
        }
        NetworkType nwt = new NetworkType();
        nwt.setCode(code);
        nwt.setName(networkNames.get(code));
        return nwt;
    }
}
