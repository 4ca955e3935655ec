package com.branoro.iot.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    private final List<MideaConfigStepName> steps = new ArrayList<>();
    private MideaDevice done;
    private MideaErrorMessage error;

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
                assertNull(error);
                assertNotNull(done);
                assertEquals(Arrays.asList(MideaConfigStepName.FIND_DEVICE_IN_ROUTER, MideaConfigStepName.CONNECT_DEVICE,
                        MideaConfigStepName.WRITE_DEVICE_ID, MideaConfigStepName.GET_DEVICE_BASIC_INFO), steps);
                assertEquals(SN, done.getDeviceSN().trim());
                assertEquals(DEVICE_ID, done.getDeviceID());
                // the A0 query went over the secure socket to the device
                assertEquals(1, appliance.commands.size());
                assertEquals((byte) 0xA0, appliance.commands.get(0)[9]);
            } finally {
                DeviceBroadcastManager.getInstance().stopScanDevice();
                DeviceBroadcastManager.debugScanTarget = null;
            }
        }

        // a device that answers the scan but takes no connection: the connect step fails
        int deadPort;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            deadPort = closed.getLocalPort();
        }
        try (ApplianceScanStandIn scan = new ApplianceScanStandIn(DEVICE_ID, SN, SSID, deadPort)) {
            DeviceBroadcastManager.debugScanTarget = new InetSocketAddress(InetAddress.getLoopbackAddress(), scan.getPort());
            try {
                run();
                assertNull(done);
                assertNotNull(error);
                assertEquals(Arrays.asList(MideaConfigStepName.FIND_DEVICE_IN_ROUTER, MideaConfigStepName.CONNECT_DEVICE), steps);
                assertEquals(ErrorCode.LanConfigErrorCode.CODE_CONNECT_DEVICE_EXCEPTION, error.getErrorCode());
            } finally {
                DeviceBroadcastManager.getInstance().stopScanDevice();
                DeviceBroadcastManager.debugScanTarget = null;
                DeviceConfigManager2.getInstance().stop();
            }
        }
    }

    private void run() throws InterruptedException {
        steps.clear();
        done = null;
        error = null;
        WifiConfigParams params = new WifiConfigParams().setDeviceSSID(SSID).setPassword(SN);
        params.deviceName = DEVICE_ID;
        params.setContext(RuntimeEnvironment.getApplication());
        DeviceConfigManager2.getInstance().startConfig(ConfigType.TYPE_ADD_LAN, params,
                new MideaProgressCallback<MideaDevice, DeviceConfigStep>() {
                    @Override
                    public void onProgressUpdate(DeviceConfigStep step) {
                        steps.add(step.getStepName());
                    }

                    @Override
                    public void onComplete(MideaDevice device) {
                        done = device;
                    }

                    @Override
                    public void onError(MideaErrorMessage e) {
                        error = e;
                    }
                });
        long end = System.currentTimeMillis() + 15000;
        while (done == null && error == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
