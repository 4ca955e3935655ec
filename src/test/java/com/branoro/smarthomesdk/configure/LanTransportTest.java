/*
 * Robolectric tests of the configure SDK's LAN transport against a local gateway peer that is
 * started fresh before each test. connectedGatewayChannel registers the device's id, MAC, IP and
 * serial with SstInitManager, sets its TCP status, then has DevicePoolManager open a channel to
 * the peer's port and waits until it connects. Two tests send a body over that channel, once
 * through SendDataHelper and once through TransportHelper with signing off, and expect the same
 * bytes back. A third checks that a reset from the far end reaches onDisconnected, and a fourth
 * that an unregistered id is refused. Callbacks append to results, and waitUntil idles the main
 * looper until an entry appears.
 */
package com.branoro.smarthomesdk.configure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.branoro.smarthomesdk.configure.Transport.TransportCallback;
import com.branoro.smarthomesdk.configure.Transport.TransportHelper;
import com.branoro.smarthomesdk.configure.Transport.TransportRequest;
import com.branoro.smarthomesdk.configure.Transport.TransportResponse;
import com.branoro.smarthomesdk.configure.callback.MSmartDataCallback;
import com.branoro.smarthomesdk.configure.device.Command;
import com.branoro.smarthomesdk.configure.device.DeviceChannel;
import com.branoro.smarthomesdk.configure.device.DeviceSocket;
import com.branoro.smarthomesdk.configure.local.SstInitManager;
import com.branoro.smarthomesdk.configure.local.response.DataTransportResult;
import com.branoro.smarthomesdk.configure.local.response.DefaultDataResolver;
import com.branoro.smarthomesdk.configure.protocol.SendDataHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.msmartgateway.LanGatewayPeer;

@RunWith(RobolectricTestRunner.class)
public class LanTransportTest {

    private static final String SN = "000000P0000000Q1MSGWG0300000001";
    private static final String DEVICE_ID = "123456789";

    private LanGatewayPeer gateway;
    /**
     * Callbacks can run off the test thread, hence the concurrent list. JUnit 4 creates a new test
     * object for each test, so every test starts with an empty list.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        gateway = new LanGatewayPeer();
        gateway.start();
    }

    @After
    public void tearDown() {
        // The lookup is null for tests that never open a pooled channel. Otherwise the channel is
        // closed before the peer it connects to is stopped.
        DeviceChannel channel = DevicePoolManager.getInstance().getDeviceChannelByID(DEVICE_ID);
        if (channel != null) {
            channel.close();
        }
        gateway.stop();
    }

    private void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // A 10 s deadline. On expiry the method returns without failing, and the caller's
        // assertions then fail.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // Robolectric runs main-looper callbacks only when the looper is idled, so results
            // posted there appear only through these calls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs anything posted during the final round.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The gateway in AP state, its secure layer talking plain, reached over its LAN channel. */
    private DeviceChannel connectedGatewayChannel() throws Exception {
        SstInitManager.getInstance().initDeviceIdMacIp(DEVICE_ID, "a0:b1:c2:d3:e4:f5", "127.0.0.1", SN);
        // The assertion requires setSstTcpStatus to return true for the serial just registered.
        assertTrue(SstInitManager.getInstance().setSstTcpStatus(SN, 0));

        // Linking the serial to DEVICE_ID lets the channel opened next be found by id, as tearDown
        // and the send tests do.
        DevicePoolManager.getInstance().updateDeviceIDBySN(SN, DEVICE_ID);
        final DeviceChannel channel = DevicePoolManager.getInstance()
                .updateDeviceChannelIPAndPort(SN, "127.0.0.1", gateway.getPort());
        waitUntil(channel::isConnected);
        return channel;
    }

    @Test
    public void dataSentOverTheGatewaysLanChannelComesBackAsTheReplyBody() throws Exception {
        DeviceChannel channel = connectedGatewayChannel();
        assertTrue(channel.isConnected());

        byte[] body = new byte[]{(byte) 0xAA, 0x0B, 0x16, 0x00, 0x00, 0x00, 0x00, 0x00, 0x02, 0x02, 0x01, 0x33};
        // The returned message id must be positive. The callback stores either the reply bytes or
        // the error, so an error makes the byte[] cast in the final assertion fail.
        int messageId = SendDataHelper.sendDevData(DEVICE_ID, body, new MSmartDataCallback<byte[]>() {
            @Override
            public void onComplete(byte[] result) {
                results.add(result);
            }

            @Override
            public void onError(MSmartErrorMessage errMsg) {
                results.add(errMsg);
            }
        });
        waitUntil(() -> !results.isEmpty());

        assertTrue(messageId > 0);
        assertTrue(gateway.receivedTypes.contains(0x0020));
        assertEquals(1, results.size());
        // The reply body that comes back must equal the bytes sent.
        assertArrayEquals(body, (byte[]) results.get(0));
    }

    @Test
    public void anUnsignedReplyGivesBackTheBodyWithoutItsSignatureBytes() throws Exception {
        DeviceChannel channel = connectedGatewayChannel();

        byte[] body = new byte[]{(byte) 0xAA, 0x0B, 0x16, 0x00, 0x02, 0x02, 0x01, 0x33};
        TransportRequest request = new TransportRequest(DEVICE_ID, Command.WifiCommand.COMMAND_DEVICE_DATA_TRANSMIT,
                Command.WifiCommand.COMMAND_DEVICE_DATA_TRANSMIT_RESPONSE, 1, body);
        // With signing turned off, the bytes read back from the reply must equal the body alone,
        // with no signature bytes.
        request.setNeedSign(false);
        // DefaultDataResolver parses the reply into a DataTransportResult. On failure the callback
        // stores an Integer code instead, which makes the cast in the assertion fail.
        new TransportHelper().transportData(channel, request, new DefaultDataResolver(DataTransportResult.class),
                new TransportCallback<DataTransportResult>() {
                    @Override
                    public void onResponseSuccess(TransportResponse<DataTransportResult> r) {
                        results.add(r.getResult().getData());
                    }

                    @Override
                    public void onResponseFailure(int errCode, String errMessage, Bundle resultData) {
                        results.add(errCode);
                    }
                });
        waitUntil(() -> !results.isEmpty());

        assertEquals(1, results.size());
        assertArrayEquals(body, (byte[]) results.get(0));
    }

    @Test
    public void aConnectionResetByTheDeviceIsReportedAsDisconnect() throws Exception {
        SstInitManager.getInstance().initDeviceIdMacIp(DEVICE_ID, "a0:b1:c2:d3:e4:f5", "127.0.0.1", SN);
        assertTrue(SstInitManager.getInstance().setSstTcpStatus(SN, 0));
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The socket is built directly rather than through the pool, so only this listener
            // sees the disconnect.
            DeviceSocket socket = new DeviceSocket("127.0.0.1", server.getLocalPort());
            socket.setListener(new DeviceSocket.DeviceChannelDataListener() {
                @Override
                public void onReceiveData(DeviceSocket device, byte[] result) {
                }

                @Override
                public void onDisconnected(DeviceSocket device) {
                    results.add(device);
                }
            });
            try {
                // The server socket's backlog holds the pending connection, so connect succeeds
                // before accept is called.
                assertEquals(DeviceSocket.SUCCESS_CODE, socket.connect(3000));
                Socket peer = server.accept();
                // With linger enabled and a timeout of 0, close sends a reset instead of an
                // orderly shutdown, so the client side sees a reset connection.
                peer.setSoLinger(true, 0);
                peer.close();
                waitUntil(() -> !results.isEmpty());
                // The reset must be reported once, not repeated.
                assertEquals(1, results.size());
            } finally {
                // Disconnecting in finally releases the client socket even if the wait or the
                // assertion fails.
                socket.disconnect();
            }
        }
    }

    @Test
    public void unknownDeviceIsRefused() {
        // No device is registered under id "999", so sendDevData returns -1 at once instead of a
        // message id. The callback is null because nothing is expected back.
        assertEquals(-1, SendDataHelper.sendDevData("999", new byte[]{1}, null));
    }
}
