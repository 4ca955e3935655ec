/*
 * Two Robolectric tests of the cloud HTTP request classes against local endpoints. One posts to a
 * port that has just been freed, so the connection is refused, and checks that submitPost reports
 * SRC_NETWORK_ERROR through onError and never calls onComplete. Its assertions run right after the
 * call, so they rely on the callback having fired before submitPost returns. The other starts the
 * JDK's built-in HttpServer and checks that MideaHttpMultipleRequest.submitGet sends a GET
 * request.
 */
package com.branoro.iot.sdk.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.MideaResponseParser;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MideaHttpJsonRequestTest {

    @Test
    public void postThatCannotReachTheServerEndsInOnError() throws Exception {
        int port;
        // The socket binds a free port and is then closed, so the port number is known and nothing
        // listens on it.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // One-element arrays let the anonymous callback store values that the test reads after the
        // call.
        final MideaResponseBody[] body = new MideaResponseBody[1];
        final MideaErrorMessage[] error = new MideaErrorMessage[1];
        new MideaHttpJsonRequest("http://127.0.0.1:" + port + "/v1/appliance/transparent/send",
                new MideaResponseParser(), null).submitPost(null, new MideaDataCallback<MideaResponseBody>() {
            @Override
            public void onComplete(MideaResponseBody data) {
                body[0] = data;
            }

            @Override
            public void onError(MideaErrorMessage e) {
                error[0] = e;
            }
        });
        assertNull(body[0]);
        assertNotNull(error[0]);
        assertEquals(ErrorCode.Network.SRC_NETWORK_ERROR, error[0].getErrorCode());
    }

    @Test
    public void multipartSubmitGetSendsGet() throws Exception {
        final String[] method = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler records the request method and answers 200. The -1 length means the response
        // has no body.
        server.createContext("/", exchange -> {
            method[0] = exchange.getRequestMethod();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // No parameters and no callback are passed; only the HTTP method the server sees is
            // checked.
            new MideaHttpMultipleRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/v1/file/list",
                    "--formbound", new MideaResponseParser(), null).submitGet(null, null);
        } finally {
            // stop(0) shuts the server down at once, and the finally block does so even if
            // submitGet throws.
            server.stop(0);
        }
        assertEquals("GET", method[0]);
    }
}
