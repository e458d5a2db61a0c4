package cn.uc.gamesdk;

/**
 * SDK 版本信息。
 */
public class SdkInfo {

    private static String sdkVersion = "";

    public static void setVersion(String version) {
        sdkVersion = version;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }
}
