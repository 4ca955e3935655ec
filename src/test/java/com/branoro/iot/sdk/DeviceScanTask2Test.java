/*
 * Runs one scan task against a responder on loopback: debugScanTarget sends its datagram to the
 * responder's port, and the single answer must come back with the responder's serial, IP, port,
 * SSID and ID. The finally block stops the shared broadcast manager and clears the static target,
 * so other tests scan normally.
 */
package com.branoro.iot.sdk;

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

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import standin.appliance.ApplianceScanStandIn;

/** The LAN scan: a scan datagram goes out and the devices' answers come back as scan results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceScanTask2Test {

    private static final String SN = "000000P0000000Q1B88C1A2E3F40000";

    @Test
    public void scanFindsDeviceOnLoopback() throws Exception {
        // 6444 is the device port the responder reports in its answer; the test expects it back
        // unchanged in getDevicePort.
        try (ApplianceScanStandIn device = new ApplianceScanStandIn("151732606527917", SN, "midea_ac_0042", 6444)) {
            DeviceBroadcastManager.debugScanTarget = new InetSocketAddress(InetAddress.getLoopbackAddress(), device.getPort());
            try {
                // call runs the scan on the test thread and returns what was collected within the
                // 2000 ms timeout.
                List<DeviceScanResult> results = new DeviceScanTask2(RuntimeEnvironment.getApplication()).setTimeoutMs(2000).call();
                assertEquals(1, results.size());
                DeviceScanResult found = results.get(0);
                assertEquals(SN, found.getDeviceSN().trim());
                assertEquals("127.0.0.1", found.getDeviceIP());
                assertEquals(6444, found.getDevicePort());
                assertEquals("midea_ac_0042", found.getDeviceSSID());
                assertEquals("151732606527917", found.getDeviceID());
                // At least one scan datagram reached the responder; the task may have sent more
                // than one.
                assertTrue(device.scans >= 1);
            } finally {
                DeviceBroadcastManager.getInstance().stopScanDevice();
                DeviceBroadcastManager.debugScanTarget = null;
            }
        }
    }
}
