package cn.uc.gamesdk.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.AppContext;

import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * 设备标识；平台拒绝提供时为空串。
 */
public class DeviceUtil {

    private static final String INSTALL_ID_KEY = "cn.uc.gamesdk.installId";

    public static String getImei() {
        return read(() -> telephony().getDeviceId());
    }

    public static String getImsi() {
        return read(() -> telephony().getSubscriberId());
    }

    public static String getMac() {
        return read(() -> ((WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo().getMacAddress());
    }

    public static String getAndroidId() {
        return read(() -> Settings.Secure.getString(AppContext.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID));
    }

    /**
     * 第一次调用时生成，之后从配置中读出同一个。
     */
    public static synchronized String getInstallId() {
        String installId = ConfigStore.getPrefString(INSTALL_ID_KEY, "");
        if (installId.isEmpty()) {
            installId = UUID.randomUUID().toString();
            ConfigStore.getPrefs().edit().putString(INSTALL_ID_KEY, installId).commit();
        }
        return installId;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String read(Callable<String> source) {
        try {
            String value = source.call();
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
