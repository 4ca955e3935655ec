/*
 * Checks that UDPDatagramManager, a shared singleton keyed by port, can listen on a port again
 * after its last receiver was removed, and then delivers datagrams to the new receiver.
 */
package com.branoro.smarthomesdk.configure.local;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UDPDatagramManagerTest {

    @Test
    public void aReceiverRegisteredAgainAfterTheLastWasRemovedGetsData() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once yields a port that was free a moment ago.
        try (DatagramSocket probe = new DatagramSocket(0)) {
            port = probe.getLocalPort();
        }
        UDPDatagramManager manager = UDPDatagramManager.getInstance();
        UDPDatagramManager.UDPDataReceiver first = dp -> { };
        assertTrue(manager.registerUDPDataReceiver(port, first));
        assertTrue(manager.removeUDPDataReceiver(port, first));

        final CountDownLatch received = new CountDownLatch(1);
        UDPDatagramManager.UDPDataReceiver second = dp -> received.countDown();
        // the closed socket may hold the port for a moment
        long end = System.currentTimeMillis() + 2000;
        // Registration returns false while the port is busy, so it is retried every 50 ms for up
        // to two seconds. If it still fails by then, that shows up as the receive assert failing.
        while (!manager.registerUDPDataReceiver(port, second) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        try (DatagramSocket sender = new DatagramSocket()) {
            byte[] data = "report".getBytes();
            // Sends up to five packets 200 ms apart and stops once one arrives. The listening
            // thread may start after the first packet, and UDP drops a packet without any error.
            for (int i = 0; i < 5 && received.getCount() > 0; i++) {
                sender.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
                received.await(200, TimeUnit.MILLISECONDS);
            }
            assertTrue(received.await(1, TimeUnit.SECONDS));
        } finally {
            // Removal sits in finally so the singleton frees the port even when the assert fails.
            manager.removeUDPDataReceiver(port, second);
        }
    }
}
