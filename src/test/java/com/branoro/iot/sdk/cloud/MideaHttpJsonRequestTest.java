/*
 * Checks that a POST to a port with nothing listening ends in onError with the network error code
 * and never in onComplete. The port comes from a server socket that is opened and closed at once,
 * so nothing answers on it when the request is made. The assertions run straight after submitPost,
 * so the test only passes if the callback has already run by the time submitPost returns.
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

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MideaHttpJsonRequestTest {

    @Test
    public void postThatCannotReachTheServerEndsInOnError() throws Exception {
        int port;
        // Port 0 asks the system for a free port, and the try block closes the socket again before
        // the request uses that port.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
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
}
