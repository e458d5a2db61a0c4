/*
 * Checks that calling HttpRequest.cancel mid-exchange closes the connection and makes send return
 * -11. send runs on its own thread inside a FutureTask, and the test reads the request head and
 * one body byte before cancelling.
 */
package cn.uc.gamesdk.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.uc.gamesdk.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A plain socket on 127.0.0.1 plays a server that never answers, so the test sees when the client closes it. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test
    public void cancelDuringAnExchangeClosesItsConnectionAndGivesMinus11() throws Exception {
        AppContext.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // Loopback, port 0, backlog 1: the socket only has to accept the one connection the send
        // opens.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            HttpRequest request = new HttpRequest().setUrl("http://127.0.0.1:" + server.getLocalPort() + "/ng/client");
            FutureTask<HttpResponse> sent = new FutureTask<HttpResponse>(() -> request.send(new byte[] {'x'}));
            new Thread(sent).start();

            try (Socket client = server.accept()) {
                // The 5-second read timeout keeps the test from hanging if the client never writes
                // or never closes.
                client.setSoTimeout(5000);
                InputStream in = client.getInputStream();
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                // Reads one byte at a time up to the blank line ending the HTTP head, so the next
                // byte read is the single body byte x.
                while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                    int b = in.read();
                    assertTrue(b >= 0);
                    head.write(b);
                }
                assertEquals('x', in.read());

                request.cancel();
                // After cancel, end of stream shows that the client side closed the connection.
                assertEquals(-1, in.read());
            }
            assertEquals(-11, sent.get(5, TimeUnit.SECONDS).getCode());
        }
    }
}
