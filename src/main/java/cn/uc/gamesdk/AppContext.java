package cn.uc.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;

/**
 * 保存游戏的 Activity 和 Application，供SDK各部分取用。
 */
public class AppContext {

    private static Activity activity;

    public static void setActivity(Activity act) {
        activity = act;
    }

    public static Application getApplication() {
        return activity.getApplication();
    }

    public static Context getContext() {
        return getApplication().getApplicationContext();
    }

    public static AssetManager getAssets() {
        return getContext().getAssets();
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
