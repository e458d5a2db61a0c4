package com.zenravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliNotInitException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renmeto.GameTools;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    private final CountDownLatch initFailed = new CountDownLatch(1);

    private final SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            initFailed.countDown();
        }
    };

    @Test
    public void startSetsUpHelpersAndSdkInitFailsWithoutThePackage() throws Exception {
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, GameTools.context);
        assertTrue(initFailed.await(20, TimeUnit.SECONDS));
        try {
            UCGameSdk.defaultSdk().login(activity, null);
            throw new AssertionError("login before init");
        } catch (AliNotInitException expected) {
            assertEquals("", expected.getMessage());
        }
    }
}
