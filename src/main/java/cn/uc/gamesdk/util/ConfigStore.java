/*
 * Gives static access to one shared preferences file through the application context from
 * AppContext, and reads string values from it.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.uc.gamesdk.AppContext;

/**
 * 配置文件存储工具.
 */
public class ConfigStore {

    private static final String PREFS_NAME = "cn.uc.gamesdk.pref";

    /**
     * 获取配置文件读取.
     *
     * @return 配置文件.
     */
    public static SharedPreferences getPrefs() {
        int mode = Context.MODE_PRIVATE;

        // From API 11, MODE_MULTI_PROCESS makes the file reload values written by other processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mode = Context.MODE_MULTI_PROCESS;
        }

        return AppContext.getContext().getSharedPreferences(PREFS_NAME, mode);
    }

    /**
     * 获取配置文件中的相应值.
     *
     * @param key
     *            键.
     * @param defValue
     *            不存在的默认值.
     * @return 存储的值或默认值.
     */
    public static String getPrefString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }
}
