package cn.uc.gamesdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.AppContext;
import cn.uc.gamesdk.util.NetworkHelper.NetworkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {

    private static String typeOf(ShadowConnectivityManager manager, NetworkInfo active) {
        manager.setActiveNetworkInfo(active);
        NetworkType type = NetworkHelper.getNetworkType();
        return type.getCode() + " " + type.getName();
    }

    @Test
    public void wifiMobileAndNoNetwork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.setActivity(activity);
        ShadowConnectivityManager manager = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));

        assertEquals("-2 wifi", typeOf(manager, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        assertEquals("13 4g", typeOf(manager, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED)));

        manager.clearAllNetworks();
        assertEquals("0 unknown", typeOf(manager, null));
    }
}
