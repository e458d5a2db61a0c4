package com.zenravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renmeto.UMengTools;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The analytics package keeps the first context it is given, so this job starts the app on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAnalyticsTest {

    @Test
    public void analyticsRecordsLevelsAndEventsOnTheDevice() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        UMengTools.UMstartLevel("3");
        UMengTools.UMfinishLevel("3");
        UMengTools.clickAgentOnEvent("open_shop");
        controller.pause();
        SharedPreferences state = controller.get().getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
        for (int i = 0; i < 100 && !state.contains("ekvc"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, state.getInt("ekvc", 0));
        assertTrue(state.getInt("gkvc", 0) > 0);
    }
}
