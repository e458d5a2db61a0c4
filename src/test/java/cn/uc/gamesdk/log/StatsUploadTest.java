/*
 * Runs the stats upload end to end against a local HttpServer. A failed-init event is posted
 * sealed to the routed log.collect.sdklog URL. Because the reply cannot be unsealed, the event is
 * kept in log_64.txt, compressed and Base64-encoded, and uploadLogFromFile posts it again from
 * there. Replies that do not unseal give -999, and with no active network a post gives -3, nothing
 * is sent and the log is still kept.
 */
package cn.uc.gamesdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import cn.uc.gamesdk.AppContext;
import cn.uc.gamesdk.network.SimpleRequest;
import cn.uc.gamesdk.network.SimpleResponse;
import cn.uc.gamesdk.log.params.LostTimeParams;
import cn.uc.gamesdk.util.CodecUtil;
import cn.uc.gamesdk.util.CompressUtil;
import cn.uc.gamesdk.util.TaskExecutor;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Stats go to a stand-in log server on 127.0.0.1, which a route file in the app's data folder
 * points at. The stand-in has no private key for the sealed AES key, so it answers with a reply
 * that doesn't decrypt ({"c":-1}, or a body set by the test).
 */
@RunWith(RobolectricTestRunner.class)
public class StatsUploadTest {

    private static final List<String> requests = new CopyOnWriteArrayList<String>();
    /**
     * volatile because the server's handler thread reads it while the test thread sets it.
     */
    private static volatile String reply;
    private static HttpServer server;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 picks a free port, and setUp reads the actual one back through getAddress for the
        // route file.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestURI() + " " + body);
            // Every request gets status 200 with whatever reply holds, so failures come from the
            // body, not the status.
            byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** The router reads its route file once, so one server serves the whole class. */
    @Before
    public void setUp() throws Exception {
        // Resetting both statics keeps one test's requests and reply from leaking into the next.
        requests.clear();
        reply = "{\"c\":-1}";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.setActivity(activity);
        File route = new File(activity.getFilesDir().getParent(), "ucgamesdk/config/route.json");
        route.getParentFile().mkdirs();
        Files.write(route.toPath(), ("{\"route\":[{\"type\":\"service\",\"scope\":[\"log.collect.sdklog\"],"
                + "\"url\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/ng/client\"}]}")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void drainTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // TaskExecutor runs tasks one at a time in order, so this latch opens only after every
        // task queued before it has finished.
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    private File keptLog() {
        return new File(activity.getFilesDir(), "ucgamesdk_logs/log_64.txt");
    }

    @Test
    public void eventIsSealedPostedAndKeptOnFailureThenRetriedFromFile() throws Exception {
        // The start time is 1500 ms in the past, so the recorded losttime must be at least 1500.
        InitLog.statInitFail(System.currentTimeMillis() - 1500);
        drainTasks();

        assertEquals(1, requests.size());
        String[] request = requests.get(0).split(" ", 2);
        assertEquals("/ng/client/log.collect.sdklog?ver=0&df=adat&os=android", request[0]);
        JSONObject sealed = new JSONObject(request[1]);
        // The sealed body has exactly four keys: v is 1, and k and i each decode to 64 bytes.
        assertEquals(4, sealed.length());
        assertEquals(1, sealed.getInt("v"));
        assertEquals(64, CodecUtil.decodeBase64(sealed.getString("k")).length);
        assertEquals(64, CodecUtil.decodeBase64(sealed.getString("i")).length);

        String kept = new String(Files.readAllBytes(keptLog().toPath()), StandardCharsets.UTF_8).trim();
        // Reverses the kept form: Base64-decode, decompress, then parse the UTF-8 JSON holding the
        // event fields.
        JSONObject content = new JSONObject(new String(CompressUtil.decompress(CodecUtil.decodeBase64(kept)), StandardCharsets.UTF_8));
        assertEquals("init", content.getString("ev_ct"));
        assertEquals("fail", content.getString("ev_ac"));
        assertTrue(content.getLong("losttime") >= 1500);
        assertEquals("android", content.getString("os"));

        LogRemote.uploadLogFromFile();
        drainTasks();
        assertEquals(2, requests.size());
        // The retried post also fails to unseal, so the file is still there afterwards.
        assertTrue(keptLog().exists());
    }

    @Test
    public void repliesThatDoNotUnsealGiveMinus999() {
        // Two bodies that cannot be unsealed: JSON with c of -1 and an empty d, and text that is
        // not JSON at all; both must give the same code.
        for (String body : new String[] {"{\"c\":-1,\"d\":\"\"}", "not json"}) {
            reply = body;
            SimpleResponse response = SimpleRequest.build("log.collect.sdklog").post(new LostTimeParams("a", "b", 1));
            assertEquals(SimpleResponse.CODE_NEG_999, response.getCode());
        }
    }

    @Test
    public void withoutNetworkNothingIsSentAndTheLogIsKept() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the post returns -3, and the server records no request.
        shadowOf(manager).setActiveNetworkInfo(null);

        assertEquals(-3, SimpleRequest.build("log.collect.sdklog").post(new LostTimeParams("a", "b", 1)).getCode());
        LogRemote.statEv("pay", "open");
        // Waits for any work that statEv queued on TaskExecutor before the checks.
        drainTasks();
        assertTrue(requests.isEmpty());
        assertTrue(keptLog().exists());
    }
}
