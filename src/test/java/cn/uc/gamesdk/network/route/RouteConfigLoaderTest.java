/*
 * Checks how the router picks a URL for a service name. Without a route file, every name gets the
 * default gateway URL. With one, an exact service route beats a matching prefix route, and a
 * prefix route matches names that start with the prefix followed by a dot. Any other name falls
 * back to the default.
 */
package cn.uc.gamesdk.network.route;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.uc.gamesdk.AppContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteConfigLoaderTest {

    private static final String DEFAULT_URL = "http://gateway.example/ng/client";

    @Test
    public void exactServiceRouteWinsOverItsPrefixAndTheRestGetTheDefault() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.setActivity(activity);
        UrlRouter router = RouteConfigLoader.getInstance();
        assertEquals(DEFAULT_URL, router.resolveUrl("log.collect.sdklog"));

        // The file appears after the first lookup, and the same router instance is expected to use
        // it for the lookups below.
        File route = new File(activity.getFilesDir().getParent(), "ucgamesdk/config/route.json");
        route.getParentFile().mkdirs();
        Files.write(route.toPath(), ("{\"route\":["
                + "{\"type\":\"service\",\"scope\":[\"log.collect.sdklog\"],\"url\":\"http://exact.test/a\"},"
                + "{\"type\":\"prefix\",\"scope\":[\"user\",\"log\"],\"url\":\"http://prefix.test/b\"}]}")
                .getBytes(StandardCharsets.UTF_8));

        assertEquals("http://exact.test/a", router.resolveUrl("log.collect.sdklog"));
        // log.collect.other has no exact route, so it falls to the log prefix route.
        assertEquals("http://prefix.test/b", router.resolveUrl("log.collect.other"));
        assertEquals("http://prefix.test/b", router.resolveUrl("user.login"));
        assertEquals(DEFAULT_URL, router.resolveUrl("pay.create"));
        // logout starts with log but not with log followed by a dot, so the log prefix route does
        // not take it.
        assertEquals(DEFAULT_URL, router.resolveUrl("logout"));
    }
}
