/*
 * Two Robolectric tests of the LAN scan path over loopback. The first sets
 * DeviceBroadcastManager's static debugScanTarget to a local peer that answers scans, runs
 * DeviceScanTask2 on the test thread through call(), and checks that the single answer becomes a
 * DeviceScanResult with the expected serial, address, port, SSID and id. The second opens a
 * UdpDatagramManager listener, sends it a refusal datagram and then a plain one, and expects only
 * the plain one to reach the callback. The scan target is static process state, so the first test
 * restores it in a finally block.
 */
package com.branoro.iot.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.appliance.ApplianceScanStandIn;

/** The LAN scan: a scan datagram goes out and the devices' answers come back as scan results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceScanTask2Test {

    /**
     * The assertion trims the scanned serial before comparing, so padding around the value in the
     * result still matches.
     */
    private static final String SN = "000000P0000000Q1B88C1A2E3F40000";

    @Test
    public void scanFindsDeviceOnLoopback() throws Exception {
        // Try-with-resources closes the peer even when an assertion fails.
        try (ApplianceScanStandIn device = new ApplianceScanStandIn("151732606527917", SN, "midea_ac_0042", 6444)) {
            // The scan datagram goes to the peer's own loopback port rather than out on the
            // network, so the test does not depend on a real LAN.
            DeviceBroadcastManager.debugScanTarget = new InetSocketAddress(InetAddress.getLoopbackAddress(), device.getPort());
            try {
                // setTimeoutMs returns the task itself, so the 2000 ms timeout is set before
                // call() runs the scan and returns the results it gathered.
                List<DeviceScanResult> results = new DeviceScanTask2(RuntimeEnvironment.getApplication()).setTimeoutMs(2000).call();
                assertEquals(1, results.size());
                DeviceScanResult found = results.get(0);
                assertEquals(SN, found.getDeviceSN().trim());
                assertEquals("127.0.0.1", found.getDeviceIP());
                assertEquals(6444, found.getDevicePort());
                assertEquals("midea_ac_0042", found.getDeviceSSID());
                assertEquals("151732606527917", found.getDeviceID());
                // The peer counts the scan datagrams it received. At least one proves the request
                // really travelled over loopback, and more are allowed in case the scan repeats
                // within the timeout.
                assertTrue(device.scans >= 1);
            } finally {
                // Stopping the scan and clearing the static target keeps later tests in the same
                // JVM from scanning the loopback peer.
                DeviceBroadcastManager.getInstance().stopScanDevice();
                DeviceBroadcastManager.debugScanTarget = null;
            }
        }
    }

    /** A device that does not know the session answers "ERROR": that answer is not handed on as a packet. */
    @Test
    public void refusedSecureAnswerIsNotHandedOn() throws Exception {
        UdpDatagramManager udp = new UdpDatagramManager();
        final LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port. The callback copies only getLength() bytes
        // because the packet's buffer can be longer than the datagram it holds.
        assertTrue(udp.listenPort(0, packet -> received.add(Arrays.copyOf(packet.getData(), packet.getLength()))));
        // The package-visible listeners list gives the task, so the test can read the bound port
        // and stop the listener afterwards.
        UdpDatagramManager.UdpListenTask listen = udp.listeners.get(0);
        // The refusal is 59 bytes: a 6-byte header, the five ASCII bytes of "ERROR" at offset 6,
        // and 48 zero bytes after them.
        byte[] refusal = new byte[6 + 5 + 32 + 16];
        refusal[0] = (byte) 0x83;
        refusal[1] = 0x70;
        refusal[5] = 0x0F;
        System.arraycopy("ERROR".getBytes("US-ASCII"), 0, refusal, 6, 5);
        // A small plain datagram sent after the refusal, used as a marker.
        byte[] plain = {0x5A, 0x5A, 0x01, 0x11};
        try (DatagramSocket device = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            InetAddress to = InetAddress.getLoopbackAddress();
            device.send(new DatagramPacket(refusal, refusal.length, to, listen.socket.getLocalPort()));
            device.send(new DatagramPacket(plain, plain.length, to, listen.socket.getLocalPort()));
            // The first entry in the queue must be the marker. If the refusal had been handed on,
            // the queue would yield the 59-byte refusal first and the comparison would fail. If
            // nothing arrives within 5 s, poll returns null and the test fails as well.
            assertArrayEquals(plain, received.poll(5, TimeUnit.SECONDS));
        } finally {
            // Stopping the listener in finally frees its socket whether or not the assertion
            // passed.
            listen.stop();
        }
    }
}
