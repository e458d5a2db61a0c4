/*
 * Loads the SDK implementation from a dex archive shipped in the app's assets and exposes it as an
 * ISdk proxy. createSdk caches what loadSdk returns. loadSdk first has the base class copy the
 * archive into the app's data directory when its MD5 changed. It then builds a DexClassLoader over
 * the copy, constructs the delegate class reflectively around a GameSdkStub, and makes that
 * delegate the invocation handler of a dynamic proxy. Copy, file-check and reflection failures
 * return null rather than throwing.
 */
package cn.uc.gamesdk.loader;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import cn.uc.gamesdk.GameSdkStub;
import cn.uc.gamesdk.ISdk;
import cn.uc.gamesdk.log.LogDispatcher;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * 动态加载dex jar包
 */
public class DexSdkLoader extends SdkLoader {

    private static final String TAG = DexSdkLoader.class.getSimpleName();

    protected DexSdkLoader() {
    }

    private static final String GAME_SDK_DELEGATE_CLASS = "cn.uc.gamesdk.GameSdkDelegate";
    
    /**
     * Cached only when non-null, so after a failure each createSdk call retries the whole load.
     */
    private ISdk sdk = null;

    @Override
    public ISdk createSdk(Application application) {
        if (sdk == null) {
            sdk = loadSdk(application);
        }
        return sdk;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private final ISdk loadSdk(Application application) {
        ISdk sdk = null;

        final String src = LIB_DIR + File.separator + SUFFIX;
        // Destination is the parent of the files directory, which is the app's data directory,
        // plus LIB_DIR.
        final String dst = application.getFilesDir().getParent() + File.separator + LIB_DIR;
        // Continues only when the asset is already current or was just copied; otherwise null is
        // returned without creating a class loader.
        if (copyAssetIfChanged(application.getAssets(), src, dst, SUFFIX)) {
            final String loaderApk = dst + File.separator + SUFFIX;
            // Optimized dex output goes under the cache directory, created here because
            // DexClassLoader needs an existing writable directory.
            final String odexPath = application.getCacheDir() + File.separator + SUFFIX + File.separator + "odex";
            File odexPathFile = new File(odexPath);
            if (!odexPathFile.exists()) {
                odexPathFile.mkdirs();
            }
            if (new File(loaderApk).exists()) {
                // Stat 100 marks the start of class loading; 101 follows a successful proxy and
                // 102 a caught exception.
                LogDispatcher.getInstance().statInit(100);
                // Native libraries resolve from the lib directory under the data dir, and the
                // app's class loader is the parent, so classes it already holds, such as
                // GameSdkStub and ISdk, come from it.
                DexClassLoader loader = new DexClassLoader(loaderApk, odexPath, application
                        .getFilesDir().getParent()
                        + File.separator + "lib", application.getClassLoader());
                try {
                    Class<?> sdkClz = loader.loadClass(GAME_SDK_DELEGATE_CLASS);
                    // The delegate needs a public (Object, Context) constructor and must implement
                    // InvocationHandler; otherwise reflection or the cast throws into the catch
                    // below.
                    Constructor<?> sdkCon = sdkClz.getConstructor(Object.class, Context.class);
                    GameSdkStub stub = new GameSdkStub();
                    InvocationHandler sdkDelegate = (InvocationHandler) sdkCon.newInstance(stub, application);
                    // The proxy implements every interface GameSdkStub directly declares and
                    // routes their calls to the delegate's invoke; the cast needs ISdk among them.
                    sdk = (ISdk) Proxy.newProxyInstance(loader, stub.getClass()
                            .getInterfaces(), sdkDelegate);
                    LogDispatcher.getInstance().statInit(101);
                } catch (Exception e) {
                    LogDispatcher.getInstance().e(
                            TAG,
                            "loadJava",
                            "",
                            e, 2);
                    LogDispatcher.getInstance().statInit(
                            102);
                }
            }
        }

        return sdk;
    }
}
