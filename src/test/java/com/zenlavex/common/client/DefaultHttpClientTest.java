/*
 * Tests the SDK's HTTP path against a JDK HttpServer on an ephemeral loopback port. The server's
 * /names context records the raw query string and replies with whatever JSON the test put in
 * answer. setUp starts the server and initialises VolleyRequestQueue; each test then sends either
 * a BaseHttpRequest subclass or a direct DefaultHttpClient.get. waitFor polls until a callback
 * fills an AtomicReference. The server is stopped after every test.
 */
package com.zenlavex.common.client;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import com.zenlavex.common.http.BaseHttpRequest;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RequiredParam;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * HTTP through the SDK's Volley queue: a request's annotated fields go out as query parameters, the
 * {status, message, data} answer of a loopback server is parsed into HttpResult and mapped to
 * onSuccess / onFail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultHttpClientTest {

    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread. answer travels the other
     * way, written by the test and read by the handler, which is why it is volatile.
     */
    private final AtomicReference<String> lastQuery = new AtomicReference<>();
    private volatile String answer;

    /** A request of the shape the SDK's API classes have. */
    public static class QueryNames extends BaseHttpRequest<List<String>> {
        public String url;
        @RequiredParam("familyId")
        public String familyId;
        /**
         * Defaults to 20, so it is sent even when the test never sets it.
         */
        @OptionalParam("limit")
        public int limit = 20;
        /**
         * Left null in every test, and the first test expects a null optional field to be left out
         * of the query entirely.
         */
        @OptionalParam("keyword")
        public String keyword;

        @Override
        public String getUrl() {
            return url;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, which url() reads back. A backlog of 0 makes the
        // server use the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/names", exchange -> {
            lastQuery.set(exchange.getRequestURI().getRawQuery());
            // Each test must set answer before sending a request; a null answer would throw inside
            // the handler.
            byte[] body = answer.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Initialised in every setUp, before any request is queued.
        VolleyRequestQueue.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/names";
    }

    /**
     * Public and static so CustomRequestTest can reuse it. It polls for up to 10 seconds, idling
     * the main looper every 20 ms so Volley's deliveries through it reach the callback. On timeout
     * it returns without failing, and the caller's assertions then meet null.
     */
    public static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void sendsAnnotatedFieldsAndParsesTheData() throws Exception {
        answer = "{\"status\":0,\"message\":\"ok\",\"data\":[\"a\",\"b\"]}";
        final AtomicReference<HttpResult<List<String>>> result = new AtomicReference<>();
        QueryNames request = new QueryNames();
        request.url = url();
        // The space checks encoding: "f 1" must reach the server as familyId=f+1.
        request.familyId = "f 1";
        request.request(new HttpCallBack<List<String>>() {
            @Override
            public void onSuccess(HttpResult<List<String>> r) {
                result.set(r);
            }

            @Override
            public void onFail(int code, String errMessage) {
                throw new AssertionError("onFail " + code + " " + errMessage);
            }
        });
        waitFor(result);
        // The data array ["a","b"] parses into a two-element list whose index 1 is "b".
        assertEquals(2, result.get().getData().size());
        assertEquals("b", result.get().getData().get(1));
        String query = lastQuery.get();
        assertTrue(query, query.contains("familyId=f+1"));
        assertTrue(query, query.contains("limit=20"));
        assertTrue(query, !query.contains("keyword"));
    }

    @Test
    public void mapsAServerSideFailureToOnFail() throws Exception {
        // A non-zero status with no data field. The expected outcome is onFail with that status
        // and message, formatted as "26:no such family".
        answer = "{\"status\":26,\"message\":\"no such family\"}";
        final AtomicReference<String> fail = new AtomicReference<>();
        // The anonymous TypeToken subclass captures the generic type List<String> for Gson.
        new DefaultHttpClient().get(url(), new Bundle(), new TypeToken<List<String>>() {
        }.getType(), new HttpCallBack<List<String>>() {
            @Override
            public void onSuccess(HttpResult<List<String>> r) {
                throw new AssertionError("onSuccess");
            }

            @Override
            public void onFail(int code, String errMessage) {
                fail.set(code + ":" + errMessage);
            }
        });
        waitFor(fail);
        assertEquals("26:no such family", fail.get());
    }

    @Test
    public void aMissingRequiredFieldFailsWithoutARequest() {
        // familyId is never set, so the required-field check fails before any request is made.
        final AtomicReference<Integer> code = new AtomicReference<>();
        QueryNames request = new QueryNames();
        request.url = url();
        request.request(new HttpCallBack<List<String>>() {
            @Override
            public void onSuccess(HttpResult<List<String>> r) {
                throw new AssertionError("onSuccess");
            }

            @Override
            public void onFail(int c, String errMessage) {
                code.set(c);
            }
        });
        // Checked without waitFor, so onFail must run inside request() itself. A null lastQuery
        // shows the server was never reached.
        assertEquals(Integer.valueOf(HttpStatus.FAIL), code.get());
        assertEquals(null, lastQuery.get());
    }

    @Test
    public void anUnreachableServerIsANetworkError() throws Exception {
        // Stopping the server before the call makes the connection fail, which must map to
        // SC_REQUEST_NETWORK_ERROR rather than a parse failure.
        server.stop(0);
        final AtomicReference<Integer> code = new AtomicReference<>();
        new DefaultHttpClient().get(url(), new Bundle(), String.class, new HttpCallBack<String>() {
            @Override
            public void onSuccess(HttpResult<String> r) {
                throw new AssertionError("onSuccess");
            }

            @Override
            public void onFail(int c, String errMessage) {
                code.set(c);
            }
        });
        waitFor(code);
        assertEquals(Integer.valueOf(HttpStatus.SC_REQUEST_NETWORK_ERROR), code.get());
    }
}
