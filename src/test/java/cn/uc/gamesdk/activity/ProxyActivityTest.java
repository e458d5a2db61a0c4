/*
 * Checks that ProxyActivity builds the IProxyActivity class named in its Intent extras, attaches
 * itself to it and forwards lifecycle, key and back calls to it in order. It also checks that an
 * unknown package or class makes the host finish. PluginScreen records each forwarded call in the
 * static calls list.
 */
package cn.uc.gamesdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import cn.uc.gamesdk.bridge.IProxyActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProxyActivityTest {

    /**
     * Static because the host builds the PluginScreen instance itself, so the test has no
     * reference to it.
     */
    static final List<String> calls = new ArrayList<String>();

    /** The plug-in's own screen: it records what the host hands on to it. */
    public static class PluginScreen implements IProxyActivity {
        public void attach(Activity activity) { calls.add("attach " + activity.getClass().getSimpleName()); }
        /**
         * Records the level string from the saved state, or null when no Bundle arrives, so the
         * test can see that the state reached the plug-in.
         */
        public void onCreate(Bundle state) { calls.add("onCreate " + (state == null ? null : state.getString("level"))); }
        public void onStart() { calls.add("onStart"); }
        public void onRestart() { calls.add("onRestart"); }
        public void onResume() { calls.add("onResume"); }
        public void onPause() { calls.add("onPause"); }
        public void onStop() { calls.add("onStop"); }
        public void onDestroy() { calls.add("onDestroy"); }
        public boolean onKeyDown(int keyCode, KeyEvent event) { calls.add("onKeyDown " + keyCode); return true; }
        public boolean onKeyUp(int keyCode, KeyEvent event) { return true; }
        public boolean dispatchKeyEvent(KeyEvent event) { calls.add("dispatchKeyEvent " + event.getKeyCode()); return true; }
        public boolean onTouchEvent(MotionEvent event) { return false; }
        public boolean onCreateOptionsMenu(Menu menu) { return false; }
        public boolean onOptionsItemSelected(MenuItem item) { return false; }
        public void onConfigurationChanged(Configuration newConfig) { }
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
        public void onNewIntent(Intent intent) { }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { }
        public void onSaveInstanceState(Bundle outState) { }
        public void onRestoreInstanceState(Bundle savedInstanceState) { }
        public void onWindowAttributesChanged(WindowManager.LayoutParams params) { }
        public void onWindowFocusChanged(boolean hasFocus) { }
        public void onBackPressed() { calls.add("onBackPressed"); }
    }

    private static ActivityController<ProxyActivity> host(String pkg, String cls) {
        // Builds a controller whose Intent names the plug-in package and class; nothing runs until
        // its lifecycle methods are called.
        Intent intent = new Intent().putExtra(ProxyActivity.EXTRA_PACKAGE, pkg).putExtra(ProxyActivity.EXTRA_CLASS, cls);
        return Robolectric.buildActivity(ProxyActivity.class, intent);
    }

    @Test
    public void pluginScreenIsAttachedAndGetsTheHostsCalls() {
        Bundle state = new Bundle();
        state.putString("level", "7");
        ActivityController<ProxyActivity> controller = host("com.zenravio.uc", PluginScreen.class.getName())
                .create(state).start().resume();
        ProxyActivity activity = controller.get();
        // KEYCODE_BACK is 4 and KEYCODE_MENU is 82, which is why the expected list contains
        // dispatchKeyEvent 4 and onKeyDown 82.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        activity.onBackPressed();
        controller.pause().stop().destroy();

        // A back press forwarded to the plug-in did not finish the host.
        assertFalse(activity.isFinishing());
        // attach comes before onCreate 7, the level saved in the state Bundle, and there is no
        // onRestart because the host was never restarted.
        assertEquals("[attach ProxyActivity, onCreate 7, onStart, onResume, dispatchKeyEvent 4, onKeyDown 82, "
                + "onBackPressed, onPause, onStop, onDestroy]", calls.toString());
    }

    @Test
    public void missingPackageOrClassFinishesTheHost() {
        // One case names a package that is not installed, the other a class missing from a known
        // package; create must leave the host finishing in both.
        assertTrue(host("com.example.absent", PluginScreen.class.getName()).create().get().isFinishing());
        assertTrue(host("com.zenravio.uc", "com.zenravio.uc.NoSuchScreen").create().get().isFinishing());
    }
}
