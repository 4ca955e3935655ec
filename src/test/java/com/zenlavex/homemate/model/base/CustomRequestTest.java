/*
 * Checks that a CustomRequest added straight to the Volley queue sends its params map in the
 * request body and hands the parsed JSON answer to its listener. setUp starts a loopback
 * HttpServer whose /form context reads the whole body into lastBody and always answers
 * {"status":0}. The test then waits with DefaultHttpClientTest.waitFor until the listener fills
 * result.
 */
package com.zenlavex.homemate.model.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.zenlavex.common.client.DefaultHttpClientTest;
import com.zenlavex.common.client.VolleyRequestQueue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A CustomRequest through the Volley queue to a loopback server: the given params reach the
 * server and its JSON answer reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomRequestTest {

    private HttpServer server;
    /**
     * Set on the server's handler thread and read by the test thread after the wait.
     */
    private final AtomicReference<String> lastBody = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/form", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream body = exchange.getRequestBody()) {
                byte[] buf = new byte[256];
                // Reads until read returns -1 at the end of the body. With a 256-byte buffer, read
                // never returns 0, so the loop ends only at end of stream.
                for (int n; (n = body.read(buf)) > 0; ) {
                    in.write(buf, 0, n);
                }
            }
            lastBody.set(in.toString("UTF-8"));
            byte[] answer = "{\"status\":0}".getBytes("UTF-8");
            // The length is given exactly, matching the bytes written just below.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The queue must be initialised before the test fetches it with getInstance.
        VolleyRequestQueue.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theGivenParamsAreSent() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userName", "user-1");
        final AtomicReference<JSONObject> result = new AtomicReference<>();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/form";
        // The error listener throws so that a failed request cannot pass as success.
        VolleyRequestQueue.getInstance().getRequestQueue().add(new CustomRequest(url, params, result::set, error -> {
            throw new AssertionError(error);
        }));
        DefaultHttpClientTest.waitFor(result);
        assertEquals(0, result.get().getInt("status"));
        // The body is form-encoded, so the map entry appears as userName=user-1. The body itself
        // is the failure message.
        assertTrue(lastBody.get(), lastBody.get().contains("userName=user-1"));
    }
}
