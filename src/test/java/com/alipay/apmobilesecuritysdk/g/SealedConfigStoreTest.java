package com.alipay.apmobilesecuritysdk.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SealedConfigStoreTest {

    @Test
    public void storedValuesComeBackAndArePersistedEncrypted() {
        Context context = RuntimeEnvironment.getApplication();
        a_2.a(context, "device_store", "apdid", "secret-apdid");
        assertEquals("secret-apdid", a_2.a(context, "device_store", "apdid"));
        String persisted = context.getSharedPreferences("device_store", Context.MODE_PRIVATE).getString("apdid", "");
        assertFalse(persisted.isEmpty() || persisted.contains("secret"));

        a_2.a(context, " ", "apdid", "v");
        a_2.a(context, "device_store", "", "v");
        assertNull(a_2.a(context, " ", "apdid"));
        assertTrue(context.getSharedPreferences(" ", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(1, context.getSharedPreferences("device_store", Context.MODE_PRIVATE).getAll().size());
    }

    @Test
    public void namedJsonComesBackByKeyFromThePropertyThenFromTheFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a_2.a("wxcasxx_v3", "utdid", "secret-utdid");

        File file = new File(Environment.getExternalStorageDirectory(), ".SystemConfig/wxcasxx_v3");
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertEquals(json, System.getProperty("wxcasxx_v3"));
        assertFalse(json.contains("secret"));
        assertEquals("secret-utdid", a_2.a("wxcasxx_v3", "utdid"));

        System.clearProperty("wxcasxx_v3");
        assertEquals("secret-utdid", a_2.a("wxcasxx_v3", "utdid"));
        assertNull(a_2.a("wxcasxx_v3", "other"));
        assertNull(a_2.a("wxcasxx_v3", " "));

        a_2.a(" ", "utdid", "v");
        assertNull(System.getProperty(" "));
    }
}
