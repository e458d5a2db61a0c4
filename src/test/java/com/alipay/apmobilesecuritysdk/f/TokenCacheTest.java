package com.alipay.apmobilesecuritysdk.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenCacheTest {

    @Before
    public void clear() {
        i.h();
    }

    private static String values() {
        return String.join(",", i.b(), i.c(), i.f(), i.d(), i.e());
    }

    @Test
    public void tokensComeBackByKeyAndBlankOrUnknownGiveEmpty() {
        i.a("gateway", "token-1");
        i.a("blank", "  ");
        assertEquals("token-1", i.a("gateway"));
        assertEquals("", i.a("blank"));
        assertEquals("", i.a("other"));

        i.h();
        assertEquals("", i.a("gateway"));
    }

    @Test
    public void valuesRoundTripThroughSnapshotsAndTokenInfo() {
        i.a(new c("apdid", "token", "client", "rsa", "host"));
        c snapshot = i.g();
        assertEquals("apdid,token,client,rsa,host",
                String.join(",", snapshot.a(), snapshot.b(), snapshot.c(), snapshot.d(), snapshot.e()));
        assertEquals("apdid,token,client,rsa,host", values());

        i.a(new b("apdid-2", "token-2", "client-2"));
        assertEquals("apdid-2,token-2,client-2,rsa,host", values());

        i.h();
        assertEquals(",,,,", values());
    }

    @Test
    public void tokenIsFreshWhileItsCreationTimeIsUnderADayOld() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        com.alipay.apmobilesecuritysdk.g.a_2.a(context, h.STORE_NAME, "recent", String.valueOf(now - 3600000L));
        com.alipay.apmobilesecuritysdk.g.a_2.a(context, h.STORE_NAME, "old", String.valueOf(now - 90000000L));
        com.alipay.apmobilesecuritysdk.g.a_2.a(context, h.STORE_NAME, "broken", "yesterday");

        assertTrue(i.a(context, "recent"));
        assertFalse(i.a(context, "old"));
        assertFalse(i.a(context, "absent"));
        assertFalse(i.a(context, "broken"));
    }
}
