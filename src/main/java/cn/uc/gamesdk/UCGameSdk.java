/*
 * Public entry point through which a game initializes, logs in, pays, reports role data, logs out,
 * exits and runs named actions on a dynamically loaded ISdk. The single instance from defaultSdk()
 * moves through IDLE, INIT_ING and INIT_SUCC. initSdk moves IDLE to INIT_ING and loads the ISdk
 * from SdkLoader on a background thread. The anonymous receiver's event 101 and 102 handlers then
 * set INIT_SUCC or reset to IDLE, and republish them as events 1 or 2. Every other public call
 * first needs a non-null Activity and then a non-null ISdk in INIT_SUCC, so initSdk must succeed
 * before them; each hands the ISdk a new SDKParams built from the caller's.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.text.TextUtils;

import cn.uc.gamesdk.even.BaseReceiver;
import cn.uc.gamesdk.even.EventPublisher;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.log.InitLog;
import cn.uc.gamesdk.log.LogDispatcher;
import cn.uc.gamesdk.log.LogRemote;
import cn.uc.gamesdk.loader.SdkLoader;
import cn.uc.gamesdk.network.params.ParamsSwitch;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SDK 对外接口类，主要提供基础功能。
 */
public class UCGameSdk {
    private final static String VERSION = "7.0.0";
    private static final String TAG = UCGameSdk.class.getSimpleName();
    /**
     * Reset whenever initSdk leaves IDLE, so the durations InitLog reports measure from the latest
     * initialization attempt rather than from class loading.
     */
    private static Long initStartTime = System.currentTimeMillis();
    /**
     * Assigned on the loader thread in initSdk and cleared by the failure handler;
     * checkInitialized requires it non-null together with INIT_SUCC.
     */
    private ISdk sdk = null;

    /**
     * IDLE lets initSdk start a load, INIT_ING makes initSdk do nothing past parameter setup, and
     * INIT_SUCC makes initSdk only republish success.
     */
    private enum State {
        IDLE, INIT_ING, INIT_SUCC;
    }

    /** 标记目前SDK状态 **/
    private State state = State.IDLE;

    /**
     * Subscribes to the loaded SDK's init result events 101 and 102, turns them into state
     * changes, and republishes them through EventPublisher as events 1 and 2.
     */
    private BaseReceiver receiver;

    private UCGameSdk() {
        // Touching SdkLoader here builds its DexSdkLoader singleton as soon as the default
        // instance is created.
        SdkLoader.getInstance();
        receiver = new BaseReceiver() {
            @Subscribe(event = 101)
            void onInitSucceeded(String tag) {
                state = State.INIT_SUCC;
                EventPublisher.instance().publish(1, tag);
                InitLog.statInitSucc(initStartTime);
            }

            @Subscribe(event = 102)
            void onInitFailed(String tag) {
                // Clearing sdk and returning to IDLE lets the next initSdk call start a fresh
                // load.
                sdk = null;
                state = State.IDLE;
                EventPublisher.instance().publish(2, tag);
                InitLog.statInitFail(initStartTime);
            }
        };

        // Wrapped by Collections.synchronizedList, so each single add or remove call is
        // synchronized on the list.
        receivers = Collections.synchronizedList(new ArrayList<SDKEventReceiver>());

        SdkInfo.setVersion(VERSION);
    }

    private List<SDKEventReceiver> receivers;

    /**
     * 获取默认的SDK
     *
     * @return 默认SDK
     */
    public static final UCGameSdk defaultSdk() {
        // The holder class is initialized on the first call, so INSTANCE is built once under the
        // JVM's class-initialization lock.
        return DefaultHolder.INSTANCE;
    }

    /**
     * 持有默认SDK实例
     */
    private static class DefaultHolder {
        static final UCGameSdk INSTANCE = new UCGameSdk();
    }

    /**
     * Null is ignored; registering the same receiver twice stores it twice, since a List keeps
     * duplicates.
     */
    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null) {
            receivers.add(receiver);
        }
    }

    /**
     * remove drops only the first matching entry, and detach runs even when the receiver was never
     * registered.
     */
    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null) {
            receivers.remove(receiver);
            receiver.detach();
        }
    }

    /**
     * SDK初始化接口
     *
     * @param activity  {@link Activity}
     * @param sdkParams {@link SDKParams}
     * @throws AliLackActivityException {@linkplain AliLackActivityException}
     */
    public void initSdk(final Activity activity, final SDKParams sdkParams)
            throws AliLackActivityException {
        // checkActivity returns true or throws, so a null activity ends initSdk with
        // AliLackActivityException before any state change.
        if (checkActivity(activity)) {
            AppContext.setActivity(activity);

            final SDKParams outSdkParam = new SDKParams(sdkParams);
            // debugMode defaults to false and gameParams to a new GameParamInfo when absent; both
            // reach ParamsSwitch on every call, whatever the state.
            final boolean debugMode = outSdkParam.get("debugMode", false);
            GameParamInfo gameParamInfo = outSdkParam.get("gameParams", new GameParamInfo());
            // 打开调试模式等
            ParamsSwitch.INSTANCE.setDebugMode(debugMode).setGameParams(gameParamInfo);
            LogRemote.uploadLogFromFile();

            // INIT_ING matches no case, so a call made while loading only repeats the setup above
            // and returns, and the outcome arrives through the events of the first call.
            switch (state) {
                case INIT_SUCC:
                    // Already initialized: only success event 1 is published again, with no
                    // reload.
                    EventPublisher.instance().publish(1,
                            "");
                    break;
                case IDLE:
                    // Set before the thread starts, so a second call arriving during the load
                    // matches no case.
                    state = State.INIT_ING;

                    initStartTime = System.currentTimeMillis();
                    InitLog.statInitStart();
                    LogDispatcher.init(activity, VERSION);
                    LogDispatcher.getInstance().i(TAG, "init", "");

                    // Loading, which copies files and builds a class loader, runs off the caller's
                    // thread; initSdk returns at once and the result comes later as events.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // createSdk returns null when the asset copy, the file check or the
                            // reflective construction fails.
                            sdk = SdkLoader.getInstance().createSdk(activity.getApplication());
                            if (sdk != null) {
                                InitLog.statInitLoadPreSucc(initStartTime);

                                final SDKParams innerSdkParam = new SDKParams(sdkParams);
                                innerSdkParam.put("", VERSION);
                                // The same start time is passed in for the loaded SDK; its init
                                // result comes back as event 101 or 102 to the receiver above.
                                innerSdkParam.put("initStartTime", initStartTime);
                                // SDK初始化
                                sdk.init(activity, innerSdkParam);
                            } else {
                                // A failed load publishes failure event 2 directly rather than
                                // going through the receiver.
                                EventPublisher
                                        .instance()
                                        .publish(2, "");
                                InitLog.statInitFail(initStartTime);
                            }
                        }
                    }).start();

                    break;
            }
        }
    }

    /**
     * 登录接口
     *
     * @param activity  {@link Activity}
     * @param sdkParams {@link SDKParams}
     * @throws AliLackActivityException {@linkplain AliLackActivityException}
     * @throws AliNotInitException      {@linkplain AliNotInitException}
     */
    public void login(Activity activity, SDKParams sdkParams) throws AliLackActivityException,
            AliNotInitException {
        // Checks run in order: a null activity throws AliLackActivityException before the init
        // check can throw AliNotInitException.
        if (checkActivity(activity) && checkInitialized()) {
            final SDKParams outSdkParams = new SDKParams(sdkParams);
            sdk.login(activity, outSdkParams);
        }

    }

    /**
     * 支付接口
     *
     * @param activity  {@link Activity}
     * @param sdkParams {@link SDKParams}
     * @throws IllegalArgumentException 当sdkParams为空时抛出
     * @throws AliLackActivityException {@linkplain AliLackActivityException}
     * @throws AliNotInitException      {@linkplain AliNotInitException}
     */
    public void pay(Activity activity, SDKParams sdkParams) throws IllegalArgumentException,
            AliLackActivityException, AliNotInitException {
        if (checkActivity(activity) && checkInitialized()) {
            // Parameter validation runs only after both checks pass, so a missing activity or
            // uninitialized SDK is reported before null or empty params.
            if (sdkParams == null) {
                throw new IllegalArgumentException("");
            }
            if (sdkParams.isEmpty()) {
                throw new IllegalArgumentException("");
            }
            final SDKParams inSdkParam = new SDKParams(sdkParams);

            sdk.pay(activity, inSdkParam);

        }
    }

    /**
     * 上报角色信息
     *
     * @param activity  {@link Activity}
     * @param sdkParams {@link SDKParams}
     * @throws IllegalArgumentException 当sdkParams为空时抛出
     * @throws AliNotInitException      {@linkplain AliNotInitException}
     * @throws AliLackActivityException {@linkplain AliLackActivityException}
     */

    public void submitRoleData(Activity activity, SDKParams sdkParams)
            throws IllegalArgumentException, AliNotInitException, AliLackActivityException {
        // Same order as pay: activity, initialization, then null or empty params.
        if (checkActivity(activity) && checkInitialized()) {
            if (sdkParams == null) {
                throw new IllegalArgumentException("");
            }
            if (sdkParams.isEmpty()) {
                throw new IllegalArgumentException("");
            }
            final SDKParams inSdkParam = new SDKParams(sdkParams);

            sdk.submitRoleData(activity, inSdkParam);
        }
    }

    /**
     * 登出接口
     *
     * @param activity  {@link Activity}
     * @param sdkParams {@link SDKParams}
     * @throws AliLackActivityException {@linkplain AliLackActivityException}
     * @throws AliNotInitException      {@linkplain AliNotInitException}
     */
    public void logout(Activity activity, SDKParams sdkParams) throws AliLackActivityException,
            AliNotInitException {
        // Unlike pay and submitRoleData, no check is made on sdkParams here or in exit.
        if (checkActivity(activity) && checkInitialized()) {
            sdk.logout(activity, new SDKParams(sdkParams));
        }
    }

    /**
     * 退出接口
     *
     * @param activity  {@link Activity}
     * @param sdkParams {@link SDKParams}
     * @throws AliLackActivityException {@linkplain AliLackActivityException}
     * @throws AliNotInitException      {@linkplain AliNotInitException}
     */
    public void exit(Activity activity, SDKParams sdkParams) throws AliLackActivityException,
            AliNotInitException {
        if (checkActivity(activity) && checkInitialized()) {
            sdk.exit(activity, new SDKParams(sdkParams));
        }
    }

    /**
     * 从游戏调用sdk功能的统一接口
     *
     * @param activity  {@link Activity}
     * @param sdkParams {@link SDKParams}
     * @throws AliLackActivityException {@linkplain AliLackActivityException}
     * @throws AliNotInitException      {@linkplain AliNotInitException}
     */
    public void execute(Activity activity, SDKParams sdkParams) throws AliLackActivityException,
            AliNotInitException {
        if (checkActivity(activity) && checkInitialized()) {
            if (sdkParams == null) {
                throw new IllegalArgumentException("");
            }
            if (sdkParams.isEmpty()) {
                throw new IllegalArgumentException("");
            }
            // action defaults to empty, so a missing key and an empty value both fail the
            // TextUtils check.
            final String action = sdkParams.get("action", "");
            if (TextUtils.isEmpty(action)) {
                throw new IllegalArgumentException("");
            }
            sdk.execute(activity, new SDKParams(sdkParams));
        }
    }

    /**
     * Never returns false; the boolean form lets callers chain it with && ahead of
     * checkInitialized.
     */
    private boolean checkActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity为空");
        }
        return true;
    }

    /**
     * 检查SDK和初始化状态
     *
     * @return 正常返回 <code>true</code>，否则抛出 {@link AliNotInitException}
     * @throws AliNotInitException {@linkplain AliNotInitException}
     */
    private boolean checkInitialized() throws AliNotInitException {
        // sdk becomes non-null on the loader thread before the init result arrives, so a non-null
        // sdk alone does not mean INIT_SUCC.
        if (sdk == null || state != State.INIT_SUCC) {
            throw new AliNotInitException("");
        }
        return true;
    }
}
