/*
 * Runs an activity class from another installed package inside a host Activity. It builds that
 * package's Context and forwards lifecycle, input and menu callbacks to an instance of the class.
 * The host calls init with the package and class name; init creates the package context, stores
 * its assets, resources and class loader, finds the class's manifest entry and builds a theme.
 * onCreate then loads the class through that class loader, casts it to IProxyActivity and attaches
 * the host. The getters hand the package's context, inflaters, resources and theme to the host,
 * and init must run before onCreate.
 */
package cn.uc.gamesdk.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import cn.uc.gamesdk.bridge.IProxyActivity;
import cn.uc.gamesdk.bridge.IProxyBridge;
import cn.uc.gamesdk.log.LogDispatcher;
import cn.uc.gamesdk.log.LogUtil;

import java.lang.reflect.Constructor;

public class ProxyBridge implements IProxyBridge {

    private Activity activity;
    /**
     * Plugin activity instance created in onCreate; it stays null before that or when creation
     * fails, and the null-checked forwarders then do nothing or return false.
     */
    private IProxyActivity proxyAction;
    // activity的ActivityInfo信息（已加载Theme）
    private ActivityInfo activityInfo;
    private Resources pluginResources;
    private ClassLoader pluginClassLoader;
    private AssetManager pluginAssets;
    private MenuInflater menuInflater;
    private Resources.Theme pluginTheme;
    private String activityClassName;
    private PackageInfo pluginPackage;

    private Context pluginContext;

    private static final String TAG = ProxyBridge.class.getSimpleName();

    /**
     * Only stores the host Activity; init must still be called before onCreate.
     */
    public ProxyBridge(Activity that) {
        this.attach(that);
    }

    /* pkg和class是插件的 */
    public boolean init(String pkg, String cls) {
        // Returns false when pkg is null or empty or its context can't be created, leaving every
        // plugin field unset.
        pluginContext = createPluginContext(pkg);
        if (null == pluginContext) {
            return false;
        }

        // cls may be null, in which case resolveActivityInfo falls back to the first activity
        // declared in the package.
        this.activityClassName = cls;
        this.pluginAssets = pluginContext.getAssets();
        this.pluginResources = pluginContext.getResources();
        this.pluginClassLoader = pluginContext.getClassLoader();
        // Order matters: resolveActivityInfo needs pluginContext and activityClassName, and
        // applyTheme needs the activityInfo and pluginResources set here.
        resolveActivityInfo();
        applyTheme();

        return true;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void resolveActivityInfo() {
        pluginPackage = loadPackageInfo(this.pluginContext);
        if (pluginPackage.activities != null && pluginPackage.activities.length > 0) {
            if (activityClassName == null) {
                activityClassName = pluginPackage.activities[0].name;
            }

            // An entry with theme 0 inherits the application theme, and if that is also 0 the
            // platform default is used; for example, with both 0 on API 21 the entry gets
            // Theme_DeviceDefault.
            int defaultTheme = pluginPackage.applicationInfo.theme;

            // The scan does not stop at a match, so if a name appears twice the last entry wins;
            // if no entry matches, activityInfo stays null and applyTheme does nothing.
            for (ActivityInfo info : pluginPackage.activities) {
                if (info.name.equals(this.activityClassName)) {
                    this.activityInfo = info;
                    if (this.activityInfo.theme == 0) {
                        if (defaultTheme != 0) {
                            this.activityInfo.theme = defaultTheme;
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                this.activityInfo.theme = android.R.style.Theme_DeviceDefault;
                            } else {
                                this.activityInfo.theme = android.R.style.Theme;
                            }
                        }
                    }
                }
            }
        }
    }

    private void applyTheme() {
        if (activityInfo == null) {
            return;
        }

        try {
            // The host takes the plugin theme first, so the theme copied from it on the next lines
            // already carries those attributes.
            if (activityInfo.theme > 0) {
                activity.setTheme(activityInfo.theme);
            }

            Resources.Theme superTheme = activity.getTheme(); // 主Activity的
            // The theme comes from the plugin's Resources so the style id resolves against the
            // plugin package; it copies the host theme, then applies the style with force true so
            // plugin values override.
            pluginTheme = pluginResources.newTheme();
            pluginTheme.setTo(superTheme);
            pluginTheme.applyStyle(activityInfo.theme, true);
        } catch (Exception e) {
            // Failure is only logged, and pluginTheme may stay null, which getTheme then returns.
            Log.w(TAG, "createTheme-error when create theme");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            ClassLoader cl = this.getClassLoader();
            // Uses the plugin class loader set by init; the class needs a public no-argument
            // constructor.
            Class<?> activityClass = cl.loadClass(this.activityClassName);
            Constructor<?> constructor = activityClass.getConstructor();
            Object instance = constructor.newInstance();

            // A class that does not implement IProxyActivity throws ClassCastException here,
            // handled by the catch below like any loading failure.
            proxyAction = (IProxyActivity)instance;// 需确保此类实现IProxyActivity
            proxyAction.attach(activity);// 将主Activity传入参数

            proxyAction.onCreate(savedInstanceState);
        } catch (Exception e) {
            String msg = String.format("创建Activity: %s 失败", activityClassName);
            // Falls back to the platform log when no LogDispatcher instance is available.
            if (null != LogDispatcher.getInstance()) {
                LogDispatcher.getInstance().e(TAG, "onCreate", msg, e, 2);
            } else {
                Log.e(TAG, LogUtil.formatException(msg, e));
            }
            // Finishes the host so it is not left running without plugin content.
            activity.finish();// 创建插件Activity失败则结束。
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.proxyAction.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.proxyAction.onKeyUp(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Plugin resources are updated before the plugin is told, so it reads values for the new
        // configuration.
        DisplayMetrics dm = pluginResources.getDisplayMetrics();
        pluginResources.updateConfiguration(newConfig, dm);
        this.proxyAction.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return this.proxyAction.dispatchKeyEvent(event);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (proxyAction != null) {
            proxyAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (proxyAction != null) {
            proxyAction.onNewIntent(intent);
        }
    }

    @Override
    public void onDestroy() {
        if (proxyAction != null) {
            proxyAction.onDestroy();
        }
    }

    @Override
    public void onPause() {
        if (proxyAction != null) {
            proxyAction.onPause();
        }
    }

    @Override
    public void onResume() {
        if (proxyAction != null) {
            proxyAction.onResume();
        }
    }

    public LayoutInflater getLayoutInflater() {
        // A new inflater bound to the plugin context on each call, so layouts resolve against
        // plugin resources.
        return LayoutInflater.from(this.pluginContext);
    }

    public MenuInflater getMenuInflater() {
        // Created once on first use and reused afterwards.
        if (menuInflater == null) {
            menuInflater = new MenuInflater(this.pluginContext);
        }

        return menuInflater;
    }

    public ClassLoader getClassLoader() {
        return this.pluginClassLoader;
    }

    public Resources getResource() {
        return this.pluginResources;
    }

    public AssetManager getAssetManager() {
        return this.pluginAssets;
    }

    public Resources.Theme getTheme() {
        // Null when init failed, no manifest entry matched, or building the theme threw.
        return pluginTheme; // 插件Activity的主题
    }

    public Context getContext() {
        return this.pluginContext;
    }

    private Context createPluginContext(String pkg) {
        if (pkg == null || pkg.length() <= 0) {
            return null;
        }

        Context ctx = null;
        Application app = activity.getApplication();
        try {
            // CONTEXT_INCLUDE_CODE gives the context a class loader for the package's code, which
            // onCreate depends on; CONTEXT_IGNORE_SECURITY allows including that code regardless
            // of the caller's user id; CONTEXT_RESTRICTED asks for a restricted context.
            ctx = app.createPackageContext(pkg,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_RESTRICTED);
        } catch (PackageManager.NameNotFoundException e) {
            String msg = String.format("创建pkg: %s 上下文失败", pkg);
            if (null != LogDispatcher.getInstance()) {
                LogDispatcher.getInstance().e(TAG, "getPluginContext", msg, e, 2);
            } else {
                Log.e(TAG, LogUtil.formatException(msg, e));
            }
        }

        // Null when the package is not installed, which makes init return false.
        return ctx;
    }

    private PackageInfo loadPackageInfo(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        // Parses the package's installed archive with GET_ACTIVITIES so the activities array is
        // filled for resolveActivityInfo.
        return pm.getPackageArchiveInfo(ctx.getApplicationInfo().sourceDir,
                PackageManager.GET_ACTIVITIES);
    }

    @Override
    public void onStart() {
        if (proxyAction != null) {
            proxyAction.onStart();
        }
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestart() {
        if (proxyAction != null) {
            proxyAction.onRestart();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (proxyAction != null) {
            proxyAction.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        if (proxyAction != null) {
            proxyAction.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (proxyAction != null) {
            proxyAction.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (proxyAction != null) {
            proxyAction.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports the event as unhandled when no plugin instance exists.
        return proxyAction != null ? proxyAction.onTouchEvent(event) : false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (proxyAction != null) {
            proxyAction.onWindowAttributesChanged(params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (proxyAction != null) {
            proxyAction.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onBackPressed() {
        if (proxyAction != null) {
            proxyAction.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return proxyAction != null ? proxyAction.onCreateOptionsMenu(menu) : false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return proxyAction != null ? proxyAction.onOptionsItemSelected(item) : false;
    }
}
