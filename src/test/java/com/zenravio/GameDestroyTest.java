package com.zenravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import cn.uc.gamesdk.even.EventPublisher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.velnelin.SDKPay;

@RunWith(RobolectricTestRunner.class)
public class GameDestroyTest {

    @Test
    public void destroyUnregistersTheReceiverAndAsksForTheProcessKill() {
        Robolectric.buildActivity(AppActivity.class).setup().destroy();

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        EventPublisher.instance().publish(4, "late-sid");
        assertEquals(null, SDKPay.sdkid);
        assertTrue(ShadowLog.getLogsForTag("cocos2dcpp").isEmpty());
    }
}
