package com.zenravio;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game: not part of the test run (README: mvn -B test -Dtest=GameStart).
 * Robolectric launches the launcher activity, the SDK's init thread ends, and the app's log is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        final CountDownLatch initEnded = new CountDownLatch(1);
        UCGameSdk.defaultSdk().registerSDKEventReceiver(new SDKEventReceiver() {
            @Subscribe(event = 1)
            private void onInitSucc() {
                initEnded.countDown();
            }

            @Subscribe(event = 2)
            private void onInitFailed(String msg) {
                System.out.println("SDK init ended: failed (event 2)");
                initEnded.countDown();
            }
        });
        Robolectric.buildActivity(AppActivity.class).setup();
        initEnded.await(30, TimeUnit.SECONDS);
    }
}
