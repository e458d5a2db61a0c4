/*
 * Drives the default UCGameSdk through its guards under Robolectric. A null Activity is rejected
 * even before init. Calls made before init fail as uninitialised, and an init that reports failure
 * leaves the SDK uninitialised. After a recording stub is injected and code 101 is published, null
 * or empty required params are rejected, and only valid calls reach the stub.
 */
package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import cn.uc.gamesdk.even.EventPublisher;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UCGameSdkTest {

    private final UCGameSdk sdk = UCGameSdk.defaultSdk();

    interface Call {
        void run() throws Exception;
    }

    /**
     * Passes only when call throws exactly the expected class, so a subclass fails the equality
     * check; fail throws an AssertionError, which is not an Exception, so it escapes the catch and
     * fails the test.
     */
    private static void assertThrows(Class<? extends Exception> expected, Call call) {
        try {
            call.run();
            fail("expected " + expected.getSimpleName());
        } catch (Exception e) {
            assertEquals(expected, e.getClass());
        }
    }

    private static SDKParams params(String key, Object value) {
        SDKParams params = new SDKParams();
        params.put(key, value);
        return params;
    }

    /** What the loaded SDK package would answer: it records the calls that reach it. */
    static class LoadedSdk extends GameSdkStub {
        /**
         * Each entry is the method name plus SDKParams.toString, so the final assertion depends on
         * that rendering, for example {amount=6}.
         */
        final List<String> calls = new ArrayList<String>();

        @Override
        public void pay(Activity activity, SDKParams sdkParams) {
            calls.add("pay " + sdkParams);
        }

        @Override
        public void execute(Activity activity, SDKParams sdkParams) {
            calls.add("execute " + sdkParams);
        }
    }

    @Test
    public void guardsRefuseMissingActivityUninitialisedSdkAndEmptyParams() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SDKParams empty = new SDKParams();
        assertThrows(AliLackActivityException.class, () -> sdk.initSdk(null, empty));
        // pay with a null Activity fails for the missing Activity even though the SDK is not yet
        // initialised, which shows that check comes first.
        assertThrows(AliLackActivityException.class, () -> sdk.pay(null, empty));
        assertThrows(AliNotInitException.class, () -> sdk.login(activity, null));
        assertThrows(AliNotInitException.class, () -> sdk.pay(activity, params("amount", "1")));

        final CountDownLatch initEnded = new CountDownLatch(1);
        // The latch opens when event 2 reaches this private @Subscribe method, so the test can
        // wait up to 20 seconds for the asynchronous init to end.
        sdk.registerSDKEventReceiver(new SDKEventReceiver() {
            @Subscribe(event = 2)
            private void onInitFailed(String msg) {
                initEnded.countDown();
            }
        });
        sdk.initSdk(activity, params("debugMode", true));
        assertTrue(initEnded.await(20, TimeUnit.SECONDS));
        assertThrows(AliNotInitException.class, () -> sdk.exit(activity, null));

        // the SDK package loads and reports success (101), as a real one would
        LoadedSdk loaded = new LoadedSdk();
        // Replaces the private sdk field with the recording stub, so later calls can be observed.
        Field field = UCGameSdk.class.getDeclaredField("sdk");
        field.setAccessible(true);
        field.set(sdk, loaded);
        EventPublisher.instance().publish(101, "");

        // Once initialised, argument checks apply: null params, empty params or an empty action
        // throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> sdk.pay(activity, null));
        assertThrows(IllegalArgumentException.class, () -> sdk.submitRoleData(activity, empty));
        assertThrows(IllegalArgumentException.class, () -> sdk.execute(activity, empty));
        assertThrows(IllegalArgumentException.class, () -> sdk.execute(activity, params("action", "")));
        sdk.pay(activity, params("amount", "6"));
        sdk.execute(activity, params("action", "share"));
        // Only the two valid calls appear, in call order, so none of the rejected calls reached
        // the stub.
        assertEquals("[pay {amount=6}, execute {action=share}]", loaded.calls.toString());
    }
}
