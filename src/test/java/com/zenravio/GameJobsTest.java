package com.zenravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import cn.uc.gamesdk.even.EventPublisher;
import cn.uc.gamesdk.open.OrderInfo;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renmeto.GameTools;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.velnelin.SDKPay;

/**
 * The game's jobs on the app started through its launcher activity, with the calls the game's
 * C++ makes; the engine's stand-in library logs each native call back under "cocos2dcpp".
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void startGame() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private static List<String> engineCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
            calls.add(item.msg);
        }
        return calls;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sdkEventsReachTheEngine() {
        EventPublisher.instance().publish(4, "sid-1");
        assertEquals("sid-1", SDKPay.sdkid);
        assertEquals("nativeLogin 0 sid-1 http://sdk.9game.cn/cp/account.verifySession", engineCalls().get(0));

        SDKPay.ispaylist = false;
        EventPublisher.instance().publish(8, new OrderInfo());
        assertEquals(1, engineCalls().size());
        EventPublisher.instance().publish(7, new OrderInfo());
        EventPublisher.instance().publish(8, new OrderInfo());
        assertEquals("nativePay 0 ", engineCalls().get(1));

        EventPublisher.instance().publish(15, "exit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paymentInfoRunsPayOnTheUiThreadAndSwallowsTheSdkRefusal() {
        SDKPay.ispaylist = true;
        SDKPay.paymentinfo("600,cb,acc-7,key");
        idle();
        assertFalse(SDKPay.ispaylist);
        List<ShadowLog.LogItem> debug = ShadowLog.getLogsForTag("cocos2d-x debug info");
        assertEquals("ACCOUNT_ID acc-7", debug.get(debug.size() - 1).msg);
    }

    @Test
    public void signSortsPairsDropsSignFieldsAndNullsThenDigestsWithTheKey() throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        map.put("callbackInfo", "a&b");
        map.put("amount", "600");
        map.put("accountId", "acc");
        map.put("signType", "MD5");
        map.put("sign", "old");
        map.put("extra", null);
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest("accountId=accamount=600callbackInfo=abKEY".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, digest)), SDKPay.sign(map, "KEY"));
    }

    private EditText openCdKeyDialog(String text) {
        GameTools.showCdkeyDialog();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(text);
        return input;
    }

    @Test
    public void cdKeyReachesTheEngineLowerCasedAndOnlyWhenGiven() {
        openCdKeyDialog("AbC");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        openCdKeyDialog("");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        openCdKeyDialog("Other");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("[dialogCDKeyCallBack abc]", engineCalls().toString());
    }

    @Test
    public void copyTextAndGalleryScan() {
        GameTools.copyText("gift-code");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        GameTools.saveImageToGallery("/sdcard/shot.png");
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), scan.getData());
    }
}
