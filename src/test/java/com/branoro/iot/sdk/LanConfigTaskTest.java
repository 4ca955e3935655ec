package com.branoro.iot.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import standin.appliance.ApplianceDeviceStandIn;
import standin.appliance.ApplianceScanStandIn;

/**
 * Adding a device already on the LAN (TYPE_ADD_LAN): the task finds it by scan, connects its
 * secure socket, skips the ID write for a device with an ID, and reads its basic info (A0).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanConfigTaskTest {

    private static final String SN = "000000P0000000Q1B88C1A2E3F40000";
    private static final String DEVICE_ID = "151732606527917";
    private static final String SSID = "midea_ac_0042";

    private final ConfigProgress progress = new ConfigProgress();

    @Test
    public void lanConfigRunsStepsInOrderThenFailsOnDeadDevice() throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] token = new byte[64];
        byte[] iv = new byte[16];
        byte[] tcpKey = new byte[32];
        random.nextBytes(token);
        random.nextBytes(iv);
        random.nextBytes(tcpKey);
        MideaSDK.getInstance().initOpenSDKWithAppID(RuntimeEnvironment.getApplication(), "1010", "app-key", "http://127.0.0.1:9");
        // The same session set-up as prepareSession, written out inline.
        SessionState session = DeviceManager.getInstance().getOrCreateDeviceByIp("127.0.0.1");
        session.setVersion(1);
        session.setEncrypted(false);
        session.setToken(CodecUtil.bytesToHex(token));
        session.setIv(CodecUtil.bytesToHex(iv));
        session.setReady(true);
        try (ApplianceDeviceStandIn appliance = new ApplianceDeviceStandIn(token, iv, tcpKey, DEVICE_ID);
             ApplianceScanStandIn scan = new ApplianceScanStandIn(DEVICE_ID, SN, SSID, appliance.getPort())) {
            DeviceBroadcastManager.debugScanTarget = new InetSocketAddress(InetAddress.getLoopbackAddress(), scan.getPort());
            try {
                run();
                assertNull(progress.error);
                assertNotNull(progress.done);
                assertEquals(Arrays.asList(MideaConfigStepName.FIND_DEVICE_IN_ROUTER, MideaConfigStepName.CONNECT_DEVICE,
                        MideaConfigStepName.WRITE_DEVICE_ID, MideaConfigStepName.GET_DEVICE_BASIC_INFO), progress.steps);
                assertEquals(SN, progress.done.getDeviceSN().trim());
                assertEquals(DEVICE_ID, progress.done.getDeviceID());
                // the A0 query went over the secure socket to the device
                assertEquals(1, appliance.commands.size());
                // The tenth byte of the only command the appliance got is A0, the basic-info
                // query; no ID-write frame reached it for a device that already has an ID.
                assertEquals((byte) 0xA0, appliance.commands.get(0)[9]);
            } finally {
                DeviceBroadcastManager.getInstance().stopScanDevice();
                DeviceBroadcastManager.debugScanTarget = null;
            }
        }

        // a device that answers the scan but takes no connection: the connect step fails
        int deadPort;
        // Binds a loopback server socket to a free port and closes it at once, leaving a port
        // number with no listener; the scan answer below points the task there.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            deadPort = closed.getLocalPort();
        }
        try (ApplianceScanStandIn scan = new ApplianceScanStandIn(DEVICE_ID, SN, SSID, deadPort)) {
            DeviceBroadcastManager.debugScanTarget = new InetSocketAddress(InetAddress.getLoopbackAddress(), scan.getPort());
            try {
                run();
                assertNull(progress.done);
                assertNotNull(progress.error);
                assertEquals(Arrays.asList(MideaConfigStepName.FIND_DEVICE_IN_ROUTER, MideaConfigStepName.CONNECT_DEVICE), progress.steps);
                // Compared with the constant itself, not with a code built through getErrCode.
                assertEquals(ErrorCode.LanConfigErrorCode.CODE_CONNECT_DEVICE_EXCEPTION, progress.error.getErrorCode());
            } finally {
                DeviceBroadcastManager.getInstance().stopScanDevice();
                DeviceBroadcastManager.debugScanTarget = null;
                DeviceConfigManager.getInstance().stop();
            }
        }
    }

    /** A new device (ID 0) is given its ID by the write-ID step, and the ID it takes is the one reported. */
    @Test
    public void newDeviceGetsItsIdWritten() throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] token = new byte[64];
        byte[] iv = new byte[16];
        byte[] tcpKey = new byte[32];
        random.nextBytes(token);
        random.nextBytes(iv);
        random.nextBytes(tcpKey);
        prepareSession(token, iv);
        // Both the appliance and its scan answer report ID "0", the new-device case.
        try (ApplianceDeviceStandIn appliance = new ApplianceDeviceStandIn(token, iv, tcpKey, "0");
             ApplianceScanStandIn scan = new ApplianceScanStandIn("0", SN, SSID, appliance.getPort())) {
            DeviceBroadcastManager.debugScanTarget = new InetSocketAddress(InetAddress.getLoopbackAddress(), scan.getPort());
            try {
                start("0");
                progress.awaitDoneOrError(15000);
                assertNull(progress.error);
                assertNotNull(progress.done);
                assertEquals(Arrays.asList(MideaConfigStepName.FIND_DEVICE_IN_ROUTER, MideaConfigStepName.CONNECT_DEVICE,
                        MideaConfigStepName.WRITE_DEVICE_ID, MideaConfigStepName.GET_DEVICE_BASIC_INFO), progress.steps);
                // the write-ID frame carried the serial and the new ID; the device took that ID
                byte[] write = appliance.commands.get(0);
                // The frame layout this test expects: bytes 0 to 30 are the 31-character serial in
                // ASCII, and bytes 32 to 37, six bytes, hold the new ID.
                assertEquals(SN, new String(write, 0, 31, "US-ASCII"));
                // The six ID bytes go to hex and then to a decimal string, which must equal the ID
                // reported on completion.
                String id = Util.hexToDecString(Util.bytesToHexString(Arrays.copyOfRange(write, 32, 38)));
                assertEquals(id, progress.done.getDeviceID());
                assertTrue(!"0".equals(id));
                assertEquals((byte) 0xA0, appliance.commands.get(1)[9]);
            } finally {
                DeviceBroadcastManager.getInstance().stopScanDevice();
                DeviceBroadcastManager.debugScanTarget = null;
                DeviceConfigManager.getInstance().stop();
            }
        }
    }

    /** The find step has two retries: when the first scan times out it scans again and goes on. */
    @Test
    public void findStepScansAgainAfterTimeout() throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] token = new byte[64];
        byte[] iv = new byte[16];
        byte[] tcpKey = new byte[32];
        random.nextBytes(token);
        random.nextBytes(iv);
        random.nextBytes(tcpKey);
        prepareSession(token, iv);
        try (ApplianceDeviceStandIn appliance = new ApplianceDeviceStandIn(token, iv, tcpKey, DEVICE_ID);
             DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // nothing answers the first scan
            DeviceBroadcastManager.debugScanTarget = new InetSocketAddress(InetAddress.getLoopbackAddress(), silent.getLocalPort());
            try {
                start(DEVICE_ID);
                long end = System.currentTimeMillis() + 5000;
                // Waits up to 5 s only for the first step to be reported.
                while (progress.steps.isEmpty() && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper();
                }
                assertEquals(Arrays.asList(MideaConfigStepName.FIND_DEVICE_IN_ROUTER), progress.steps);
                // Moves the main looper's clock 50 s ahead so the first scan's timeout fires now;
                // the error stays null because the step scans again.
                ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
                assertNull(progress.error);
                // the device comes up after the first scan timed out
                try (ApplianceScanStandIn scan = new ApplianceScanStandIn(DEVICE_ID, SN, SSID, appliance.getPort())) {
                    DeviceBroadcastManager.debugScanTarget = new InetSocketAddress(InetAddress.getLoopbackAddress(), scan.getPort());
                    end = System.currentTimeMillis() + 15000;
                    while (progress.done == null && progress.error == null && System.currentTimeMillis() < end) {
                        Thread.sleep(50);
                        // Moves the looper clock 1 s per poll so the retry's timers run while the
                        // real responder answers.
                        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                    }
                    assertNull(progress.error);
                    assertNotNull(progress.done);
                    // The retry's datagram reached the new responder, which only exists after the
                    // first timeout.
                    assertTrue(scan.scans >= 1);
                    assertEquals(Arrays.asList(MideaConfigStepName.FIND_DEVICE_IN_ROUTER, MideaConfigStepName.CONNECT_DEVICE,
                            MideaConfigStepName.WRITE_DEVICE_ID, MideaConfigStepName.GET_DEVICE_BASIC_INFO), progress.steps);
                }
            } finally {
                DeviceBroadcastManager.getInstance().stopScanDevice();
                DeviceBroadcastManager.debugScanTarget = null;
                DeviceConfigManager.getInstance().stop();
            }
        }
    }

    private void prepareSession(byte[] token, byte[] iv) {
        MideaSDK.getInstance().initOpenSDKWithAppID(RuntimeEnvironment.getApplication(), "1010", "app-key", "http://127.0.0.1:9");
        SessionState session = DeviceManager.getInstance().getOrCreateDeviceByIp("127.0.0.1");
        session.setVersion(1);
        session.setEncrypted(false);
        session.setToken(CodecUtil.bytesToHex(token));
        session.setIv(CodecUtil.bytesToHex(iv));
        session.setReady(true);
    }

    /**
     * Starts with DEVICE_ID and waits up to 15 s; the result is left in progress.
     */
    private void run() throws InterruptedException {
        start(DEVICE_ID);
        progress.awaitDoneOrError(15000);
    }

    private void start(String deviceId) {
        // Clears the shared progress, so a second start in the same test sees only its own steps
        // and result.
        progress.clear();
        // For TYPE_ADD_LAN the params carry the serial in the password field and the device ID in
        // deviceName.
        WifiConfigParams params = new WifiConfigParams().setDeviceSSID(SSID).setPassword(SN);
        params.deviceName = deviceId;
        params.setContext(RuntimeEnvironment.getApplication());
        DeviceConfigManager.getInstance().startConfig(ConfigType.TYPE_ADD_LAN, params, progress);
    }
}
