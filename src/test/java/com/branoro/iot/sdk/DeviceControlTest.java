/*
 * Drives device control through the SDK's device manager against an appliance server on loopback
 * and a local cloud server. It checks which frames reach them, what lands in the device's state
 * and which status-cache events fire. Every test but the scan test first calls startSdk, which
 * starts the cloud server once per class, initialises the SDK against it, writes the Lua script
 * the engine runs and registers the listener that fills cacheEvents. Result turns each
 * asynchronous callback into fields that a test polls with await.
 */
package com.branoro.iot.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaDeviceState;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.internal.DevicePoolManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.appliance.ApplianceCloudStandIn;
import standin.appliance.ApplianceDeviceStandIn;

/**
 * Control through the SDK's entry: MideaSDK's device manager (proxy, then implementation) hands a
 * command to the device controller, which encodes it with the device's Lua script and sends it
 * over the LAN channel, or through the appliance cloud when the device has no LAN channel; the
 * answer lands in the device's state and the status cache tells its listeners.
 * The SDK keeps its hosts and sign secret from its first start in the process (the controller's
 * cloud client is built once), so this class runs in its own sandbox (the instrumented package
 * makes Robolectric give it one) where it starts the SDK first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "standin.appliance")
public class DeviceControlTest {

    /**
     * Given both to the cloud server and to initHttp, so the SDK's request signatures match; the
     * cloud test swaps it out and puts it back in a finally block.
     */
    private static final String SECRET = "sign-secret";
    private static final String APP_KEY = "app-key";
    /**
     * Shared by the cloud server and the login, which hands it over encrypted with APP_KEY.
     */
    private static final String DATA_KEY = "0123456789abcdef";

    /**
     * Static, so later tests reuse the server started by the first startSdk call.
     */
    private static ApplianceCloudStandIn cloud;

    /**
     * Traced: {"control":{"power":"on"}} encodes to aa0bac0201, and JSON with no "control" key
     * (the status query) encodes to aa0bac0300. Decode reads the hex "data" field and reports
     * power "on" only when its last two hex digits are 01, so aa0bac0201 decodes to on.
     */
    private static final String SCRIPT =
            "function encode(json)\n"
            + "  if string.find(json, '\"control\"') == nil then return 'aa0bac0300' end\n"
            + "  if string.match(json, '\"control\":{[^}]*\"power\":\"(%a+)\"') == 'on' then return 'aa0bac0201' end\n"
            + "  return 'aa0bac0200'\n"
            + "end\n"
            + "function decode(json)\n"
            + "  local data = string.match(json, '\"data\":\"(%x+)\"')\n"
            + "  local power = 'off'\n"
            + "  if string.sub(data, -2) == '01' then power = 'on' end\n"
            + "  return '{\"status\":{\"power\":\"' .. power .. '\"}}'\n"
            + "end\n";

    /**
     * One "key/deviceId" entry per status-cache change, appended by the listener below.
     */
    private final List<String> cacheEvents = new ArrayList<>();

    @Test
    public void controlOverLanQueriesThenControlsAndFillsStatusCache() throws Exception {
        String sn = "000000P0000000Q1B88C1A2E3F40071";
        String deviceId = "151732606527971";
        MideaDeviceManager manager = startSdk();
        SecureRandom random = new SecureRandom();
        byte[] token = new byte[64];
        byte[] iv = new byte[16];
        // The same random token, IV and TCP key go to the appliance and to the session, so both
        // ends of the LAN channel use one set of keys.
        byte[] tcpKey = new byte[32];
        random.nextBytes(token);
        random.nextBytes(iv);
        random.nextBytes(tcpKey);
        try (ApplianceDeviceStandIn appliance = new ApplianceDeviceStandIn(token, iv, tcpKey, deviceId)) {
            SessionState session = DeviceManager.getInstance().getOrCreateDeviceByIp("127.0.0.1");
            session.setVersion(1);
            session.setEncrypted(false);
            session.setToken(CodecUtil.bytesToHex(token));
            session.setIv(CodecUtil.bytesToHex(iv));
            session.setReady(true);
            manager.addDevice(device(sn, deviceId));
            // The scan result is handed straight to the pool's broadcast receiver with the
            // appliance's port, and the loop then gives the device up to 10 s to come online on
            // the LAN.
            DeviceScanResult hit = new DeviceScanResult();
            hit.setDeviceSN(sn);
            hit.setDeviceID(deviceId);
            hit.setDeviceIP("127.0.0.1");
            hit.setDevicePort(appliance.getPort());
            DevicePoolManager.getInstance().mDeviceBroadcastReceiver.onScanResult(hit);
            long end = System.currentTimeMillis() + 10000;
            while (!manager.getDevice(deviceId).isLanOnline() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }

            // signed out: the proxy refuses before anything is sent
            MideaSDK.getInstance().unInitLogin();
            // The later count of exactly two commands shows this refused call sent nothing to the
            // appliance.
            Result<MideaDeviceState> refused = new Result<>();
            manager.controlDeviceState(sn, deviceId, Collections.singletonMap("power", "on"), refused);
            assertEquals(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), refused.error.getErrorCode());

            // Logs in with the data key encrypted under the app key, as the cloud server expects.
            MideaSDK.getInstance().initLogin("session-1", SecurityUtils.encodeAES128WithAppKey(DATA_KEY, APP_KEY));
            Result<MideaDeviceState> done = new Result<>();
            manager.controlDeviceState(sn, deviceId, Collections.singletonMap("power", "on"), done);
            done.await();
            assertNull(done.error);
            // no state was cached yet: the status query went first, then the control command
            assertEquals(2, appliance.commands.size());
            assertArrayEquals(new byte[]{(byte) 0xAA, 0x0B, (byte) 0xAC, 0x03, 0x00}, appliance.commands.get(0));
            assertArrayEquals(new byte[]{(byte) 0xAA, 0x0B, (byte) 0xAC, 0x02, 0x01}, appliance.commands.get(1));
            assertEquals("on", done.data.getStateMap().get("power"));
            assertEquals("on", manager.getDeviceState(deviceId).getStateMap().get("power"));
            // Runs the queued main-thread work first, because the status listener is only called
            // there.
            ShadowLooper.idleMainLooper();
            assertEquals(Collections.singletonList(sn + "/" + deviceId), cacheEvents);

            // the firmware version query: the device's BCD version comes back as the SDK's version string
            appliance.firmwareVersion = new byte[]{0x02, 0x01, 0x03, 0x00, 0x09, 0x04};
            Result<String> version = new Result<>();
            manager.sendVersionCommandBySn(sn, version);
            version.await();
            assertEquals("020103000904", version.data);
        }
    }

    /**
     * This device has no session and no scan result, so the SDK has no LAN channel for it and the
     * frame goes through the cloud.
     */
    @Test
    public void commandGoesThroughSignedCloudRequestWithoutLanChannel() throws Exception {
        String sn = "000000P0000000Q1B88C1A2E3F40072";
        String deviceId = "151732606527972";
        MideaDeviceManager manager = startSdk();
        MideaSDK.getInstance().initLogin("session-1", SecurityUtils.encodeAES128WithAppKey(DATA_KEY, APP_KEY));
        manager.addDevice(device(sn, deviceId));

        byte[] command = {(byte) 0xAA, 0x0B, (byte) 0xAC, 0x02, 0x01};
        Result<byte[]> done = new Result<>();
        manager.sendDeviceDataBySN(sn, command, done);
        done.await();
        assertNull(done.error);
        // the cloud read the signed, encrypted order and the appliance's answer came back decoded
        assertArrayEquals(command, cloud.transparentCommands.get(cloud.transparentCommands.size() - 1));
        assertArrayEquals(command, done.data);
        assertEquals("on", manager.getDeviceState(deviceId).getStateMap().get("power"));
        ShadowLooper.idleMainLooper();
        // On this path the status-cache key is "h5Hex" rather than the serial number.
        assertEquals(Collections.singletonList("h5Hex/" + deviceId), cacheEvents);

        // the cloud no longer takes the app's secret: the refusal reaches the error callback
        cloud.setAppKey("revoked");
        try {
            int before = cloud.transparentCommands.size();
            Result<byte[]> refused = new Result<>();
            manager.sendDeviceDataBySN(sn, command, refused);
            refused.await();
            assertNull(refused.data);
            assertEquals(ErrorCode.getErrCode(ErrorCode.BusinessCode.TRANSPORT, ErrorCode.SrcCode.SRC_SDK, 3301),
                    refused.error.getErrorCode());
            assertEquals(before, cloud.transparentCommands.size());
        } finally {
            cloud.setAppKey(SECRET);
        }
    }

    /**
     * Runs without startSdk: it only needs the pool to take the scanned ID for a device that was
     * added with the placeholder ID "000000000000".
     */
    @Test
    public void scanGivesDeviceAddedWithPlaceholderIdItsScannedId() {
        String sn = "000000P0000000Q1B88C1A2E3F40073";
        String deviceId = "151732606527973";
        DevicePoolManager pool = DevicePoolManager.getInstance();
        pool.addDevice(device(sn, "000000000000"));
        DeviceScanResult hit = new DeviceScanResult();
        hit.setDeviceSN(sn);
        hit.setDeviceID(deviceId);
        hit.setDeviceIP("127.0.0.1");
        try {
            pool.mDeviceBroadcastReceiver.onScanResult(hit);
            // state updates from the LAN channel look the device up by this ID
            assertNotNull(pool.getDeviceByID(deviceId));
        } finally {
            // The pool is a singleton, so the device is removed even when the assertion fails.
            pool.removeDeviceBySN(sn);
        }
    }

    @Test
    public void updateCommandForDeviceWithoutLanChannelReportsError() throws Exception {
        String sn = "000000P0000000Q1B88C1A2E3F40074";
        MideaDeviceManager manager = startSdk();
        MideaSDK.getInstance().initLogin("session-1", SecurityUtils.encodeAES128WithAppKey(DATA_KEY, APP_KEY));
        manager.addDevice(device(sn, "151732606527974"));
        // online through the cloud only: the pool has no LAN channel for it
        DevicePoolManager.getInstance().updateDeviceWanOnlineBySN(sn, true);
        Result<byte[]> done = new Result<>();
        manager.sendUpdateCommand(sn, 1, 1, done);
        done.await();
        assertEquals(ErrorCode.getErrCode(ErrorCode.BusinessCode.TRANSPORT, ErrorCode.SrcCode.SRC_SDK,
                ErrorCode.TransportErrorCode.CODE_SOCKET_EXCEPTION), done.error.getErrorCode());
    }

    /** Starts the SDK (once per sandbox: it keeps its first start) against the cloud stand-in. */
    private MideaDeviceManager startSdk() throws IOException {
        if (cloud == null) {
            cloud = new ApplianceCloudStandIn(SECRET, DATA_KEY);
        }
        String host = "http://127.0.0.1:" + cloud.getPort();
        // initOpenSDKWithAppID and initHttp both point at the cloud server's loopback port.
        MideaSDK.getInstance().initOpenSDKWithAppID(RuntimeEnvironment.getApplication(), "1010", APP_KEY, host);
        MideaSDK.getInstance().initHttp(host, SECRET, "", new HashMap());
        MideaDeviceManager manager = MideaSDK.getInstance().getDeviceManager();
        LuaEngine engine = LuaEngine.getInstance();
        // The script is written again on every call, overwriting the earlier copy in the engine's
        // local Lua directory.
        try (FileOutputStream out = new FileOutputStream(new File(engine.getLocalLuaDir(), "T_0000_AC_3.lua"))) {
            out.write(SCRIPT.getBytes(StandardCharsets.UTF_8));
        }
        // Registers this test instance's listener, so events land in this instance's cacheEvents.
        DeviceStatusCacheManager.getInstantce().addDeviceStatusListener(listener);
        return manager;
    }

    private final DeviceStatusCacheManager.DeviceStatusListener listener = new DeviceStatusCacheManager.DeviceStatusListener() {
        @Override
        public void onDeviceStatusChange(String key, String deviceId) {
            cacheEvents.add(key + "/" + deviceId);
        }
    };

    private static MideaDevice device(String sn, String deviceId) {
        MideaDevice device = new MideaDevice();
        device.setDeviceSN(sn);
        device.setDeviceID(deviceId);
        device.setDeviceType("0xAC");
        device.setDeviceSubtype("0");
        return device;
    }

    /**
     * Records whichever callback arrives. The fields are volatile because callbacks may come from
     * other threads while the test thread polls them.
     */
    private static class Result<T> implements MideaDataCallback<T> {
        volatile T data;
        volatile MideaErrorMessage error;

        @Override
        public void onComplete(T data) {
            this.data = data;
        }

        @Override
        public void onError(MideaErrorMessage error) {
            this.error = error;
        }

        /**
         * Polls every 50 ms for up to 15 s and then fails unless data or an error arrived. An
         * onComplete call with null data counts as no answer.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (data == null && error == null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertTrue(data != null || error != null);
        }
    }
}
