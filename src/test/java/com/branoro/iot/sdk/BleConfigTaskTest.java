/*
 * Runs the SDK's BLE flows end to end against Robolectric's Bluetooth shadows and an appliance
 * object that answers the packets. runDevice waits for the SDK to open a GATT and offers it three
 * services. It then wraps the SDK's GATT callback, so each written packet reaches the appliance
 * and the appliance's replies come back as notifications posted to the main looper. Tests start a
 * flow through DeviceConfigManager or BleBluetoothManager, call runDevice, and then assert on the
 * steps, the step numbers, the command bytes the appliance saw and the final result or error code.
 * setUp and tearDown reset the shared singletons around each test.
 */
package com.branoro.iot.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.sdk.bluetooth.BleBluetoothManager;
import com.branoro.iot.sdk.bluetooth.callback.IAuthorityCallback;
import com.branoro.iot.sdk.bluetooth.callback.IOTACallback;
import com.branoro.iot.sdk.bluetooth.model.AuthorityBleModel;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.config.BleSecondConfigType;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.ble.DeviceBleConfigParams;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.appliance.ApplianceScanStandIn;
import standin.appliance.BleApplianceStandIn;

/**
 * BLE set-up of an appliance: the task connects the device over GATT (Robolectric's Bluetooth
 * shadows, with the BLE module stand-in behind the characteristics), sets up its data service,
 * exchanges ECDH keys, sends the token and reads the serial; a token the device refuses fails it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleConfigTaskTest {

    /**
     * The same MAC goes into the config params and is used to look up the SDK's device object.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    /**
     * The serial the appliance reports, which is compared with the finished result's SN.
     */
    private static final String SN = "000000P0000000Q1B88C1A2E3F400001";
    /**
     * The standard Bluetooth client characteristic configuration descriptor. Writing
     * ENABLE_NOTIFICATION_VALUE to it switches a characteristic's notifications on.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Each step as "step/total", in the order the task reported them.
     */
    private final List<String> numbers = new ArrayList<>();
    private final ConfigProgress progress = new ConfigProgress() {
        @Override
        public void onProgressUpdate(DeviceConfigStep step) {
            // The base class runs its own handling first.
            super.onProgressUpdate(step);
            numbers.add(step.getStep() + "/" + step.getTotal());
        }
    };
    /**
     * Set by each runDevice call, so it is null until one has run. Tests read it to see whether
     * the SDK enabled notifications on the data service.
     */
    private BluetoothGattDescriptor dataNotifyDescriptor;

    @Before
    public void setUp() {
        // Grants the runtime Bluetooth permissions so that the SDK's connect and scan permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Points the SDK's server URL at the loopback address.
        MideaSDK.getInstance().initOpenSDKWithAppID(RuntimeEnvironment.getApplication(), "1010", "app-key", "http://127.0.0.1:9");
        BleBluetoothManager.getInstance();
    }

    @After
    public void tearDown() {
        // Stops any running task and releases the manager, so the next test starts with no device
        // or connection left over.
        DeviceConfigManager.getInstance().stop();
        BleBluetoothManager.getInstance().release();
    }

    @Test
    public void bleConfigExchangesKeysSendsTokenAndReadsSerial() throws Exception {
        String token = UUID.randomUUID().toString();
        // The appliance accepts the dashless form of the random token that goes into params.
        BleApplianceStandIn appliance = new BleApplianceStandIn(SN, token.replace("-", ""));
        DeviceConfigManager.getInstance().startConfig(ConfigType.TYPE_BLE, params(token), progress);
        runDevice(appliance);

        assertNull(progress.error);
        assertNotNull(progress.done);
        assertEquals(Arrays.asList(MideaConfigStepName.BLE_CONNECT, MideaConfigStepName.BLE_PRIVATEKEY,
                MideaConfigStepName.BLE_PUBLICKEY, MideaConfigStepName.BLE_SENDTOKEN, MideaConfigStepName.BLE_GET_SN), progress.steps);
        // All five steps are numbered against a total of 5.
        assertEquals(Arrays.asList("1/5", "2/5", "3/5", "4/5", "5/5"), numbers);
        // The command bytes the appliance received, in order. The refused-token test stops after
        // 0x03, and 0x63 only comes after it.
        assertEquals(Arrays.asList((byte) 0x01, (byte) 0x01, (byte) 0x03, (byte) 0x63), appliance.commands);
        assertEquals(SN, progress.done.getDeviceSN());
        // Compared in lower case, since the case of the token in the result is not fixed here.
        assertEquals(token.replace("-", ""), progress.done.getBleToken().toLowerCase());
        assertNotNull(progress.done.getEcdhKey());
        // the data service's notifications are switched on a moment after the services were found
        await(() -> dataNotifyDescriptor.getValue() != null);
        // The SDK wrote the enable-notification value to the data service's descriptor.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, dataNotifyDescriptor.getValue());
    }

    @Test
    public void refusedTokenFailsTheTask() throws Exception {
        // This token does not match the random one sent in params, so the appliance refuses it.
        BleApplianceStandIn appliance = new BleApplianceStandIn(SN, "00112233445566778899aabbccddeeff");
        DeviceConfigManager.getInstance().startConfig(ConfigType.TYPE_BLE, params(UUID.randomUUID().toString()), progress);
        runDevice(appliance);

        assertNull(progress.done);
        assertNotNull(progress.error);
        // The expected code is assembled from its business, source and BLE-specific parts.
        assertEquals(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK,
                ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_TOKEN_ERROR), progress.error.getErrorCode());
        assertEquals(MideaConfigStepName.BLE_SENDTOKEN, progress.steps.get(progress.steps.size() - 1));
        // Nothing is sent after the refused token, so there is no 0x63.
        assertEquals(Arrays.asList((byte) 0x01, (byte) 0x01, (byte) 0x03), appliance.commands);
    }

    /** BLE Wi-Fi set-up: the router's SSID and password go to the device, which is then found on the LAN. */
    @Test
    public void bleWifiConfigSendsRouterThenFindsDeviceOnLan() throws Exception {
        BleApplianceStandIn appliance = new BleApplianceStandIn(SN, "unused");
        // No token is set, and commands below show no 0x03.
        DeviceBleConfigParams params = params(null);
        params.setRouterSSID("home-2.4G");
        params.setRouterPassword("router-pass");
        params.setRouterBSSID("11:22:33:44:55:66");
        // Answers LAN scans on loopback with this device id, SN and SSID. The try block closes it
        // at the end of the test.
        try (ApplianceScanStandIn scan = new ApplianceScanStandIn("151732606527917", SN, "midea_ac_0001", 6444)) {
            // The static scan target is redirected to this port, which is why the finally block
            // must clear it for later tests.
            DeviceBroadcastManager.debugScanTarget = new InetSocketAddress(InetAddress.getLoopbackAddress(), scan.getPort());
            try {
                DeviceConfigManager.getInstance().startConfig(ConfigType.TYPE_BLE_WIFI, params, progress);
                runDevice(appliance);
            } finally {
                DeviceBroadcastManager.getInstance().stopScanDevice();
                DeviceBroadcastManager.debugScanTarget = null;
            }
        }

        assertNull(progress.error);
        assertNotNull(progress.done);
        assertEquals(Arrays.asList(MideaConfigStepName.BLE_CONNECT, MideaConfigStepName.BLE_PRIVATEKEY,
                MideaConfigStepName.BLE_PUBLICKEY, MideaConfigStepName.BLE_GET_SN, MideaConfigStepName.BLE_SEND_WIFI_INFO,
                MideaConfigStepName.FIND_DEVICE_IN_WAN), progress.steps);
        // Without a token there is no 0x03, and the router details follow the serial read as 0x68.
        assertEquals(Arrays.asList((byte) 0x01, (byte) 0x01, (byte) 0x63, (byte) 0x68), appliance.commands);
        assertEquals("home-2.4G", appliance.routerSsid);
        assertEquals("router-pass", appliance.routerPassword);
        assertEquals(SN, progress.done.getDeviceSN());
        // This device id comes only from the LAN scan answer, so the result shows that discovery
        // completed the task.
        assertEquals("151732606527917", progress.done.getDeviceID());
    }

    /**
     * Second-generation BLE Wi-Fi set-up: a pre-connect hands the router to the device and waits;
     * starting the set-up again for the same device to connect resumes at the Wi-Fi step, and the
     * device's report that it joined completes it.
     */
    @Test
    public void bleSecondConfigPreConnectsThenConnects() throws Exception {
        BleApplianceStandIn appliance = new BleApplianceStandIn(SN, "unused");
        DeviceBleConfigParams params = params(null);
        params.setProVersion(1);
        params.setBleSecondConfigType(BleSecondConfigType.PRE_CONNECT.getValue());
        params.setRouterSSID("home-2.4G");
        params.setRouterPassword("router-pass");
        params.setRouterBSSID("11:22:33:44:55:66");
        // A loopback UDP socket that never replies, so no LAN scan answer arrives during the
        // pre-connect.
        try (DatagramSocket lan = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            DeviceBroadcastManager.debugScanTarget = new InetSocketAddress(InetAddress.getLoopbackAddress(), lan.getLocalPort());
            try {
                DeviceConfigManager.getInstance().startConfig(ConfigType.TYPE_BLE_WIFI, params, progress);
                // Runs the link only until the appliance has seen 0x69, without waiting for done
                // or error.
                runDevice(appliance, () -> appliance.commands.contains((byte) 0x69));
                // Gives the pre-connect about ten more looper rounds, to show that it neither
                // finishes nor fails on its own.
                for (int i = 0; i < 10; i++) {
                    Thread.sleep(20);
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                }
                assertNull(progress.done);
                assertNull(progress.error);
                assertEquals(Arrays.asList(MideaConfigStepName.BLE_CONNECT, MideaConfigStepName.BLE_PRIVATEKEY,
                        MideaConfigStepName.BLE_PUBLICKEY, MideaConfigStepName.BLE_GET_SN, MideaConfigStepName.BLE_SEND_WIFI_INFO), progress.steps);
                assertEquals("router-pass", appliance.routerPassword);

                // Clearing the steps lets the test check where the second run starts.
                progress.steps.clear();
                DeviceBleConfigParams connect = params(null);
                connect.setProVersion(1);
                connect.setBleSecondConfigType(BleSecondConfigType.CONNECT.getValue());
                connect.setRouterSSID("home-2.4G");
                connect.setRouterPassword("router-pass");
                connect.setRouterBSSID("11:22:33:44:55:66");
                // runDevice is not called again. The commands below show no further 0x01, so this
                // run reuses the link the pre-connect left open.
                DeviceConfigManager.getInstance().startConfig(ConfigType.TYPE_BLE_WIFI, connect, progress);
                await();
            } finally {
                DeviceBroadcastManager.getInstance().stopScanDevice();
                DeviceBroadcastManager.debugScanTarget = null;
            }
        }

        assertNull(progress.error);
        assertNotNull(progress.done);
        assertEquals(MideaConfigStepName.BLE_SEND_WIFI_INFO, progress.steps.get(0));
        // The second 0x69 comes from the connect run.
        assertEquals(Arrays.asList((byte) 0x01, (byte) 0x01, (byte) 0x63, (byte) 0x69, (byte) 0x69), appliance.commands);
        assertEquals(SN, progress.done.getDeviceSN());
    }

    /** The authority connect of a device the cloud gave a token keeps the ECDH key and token on it. */
    @Test
    public void authorityConnectKeepsSessionKeyOnDevice() throws Exception {
        String token = "0123456789abcdef0123456789abcdef";
        BleApplianceStandIn appliance = new BleApplianceStandIn(SN, token);
        final AuthorityBleModel[] result = new AuthorityBleModel[1];
        // Connects by MAC, device SSID and cloud token, outside DeviceConfigManager. The callback
        // is the only way the result reaches the test.
        BleBluetoothManager.getInstance().authorityConnect(RuntimeEnvironment.getApplication(), MAC, "midea_ac_0001", token,
                new IAuthorityCallback() {
                    @Override
                    public void onSuccess(AuthorityBleModel response) {
                        result[0] = response;
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        // The error is stored in the progress object's field so that the shared
                        // wait condition can see it.
                        progress.error = new MideaErrorMessage(errorCode, errorMessage);
                    }
                });
        runDevice(appliance, () -> result[0] != null || progress.error != null);

        assertNull(progress.error);
        assertNotNull(result[0]);
        assertEquals(MAC, result[0].getMac());
        // The same key and token exchange as a config run, but without the serial read.
        assertEquals(Arrays.asList((byte) 0x01, (byte) 0x01, (byte) 0x03), appliance.commands);
        BleAuthDevice device = (BleAuthDevice) BleBluetoothManager.getInstance().getDevice(MAC);
        // The session key and the token are kept on the device object, where later work on it can
        // use them.
        assertNotNull(device.getSessionKey());
        assertEquals(token, device.bleToken.toLowerCase());
    }

    /**
     * Firmware update over BLE of a connected device: a file whose header checksum does not match
     * its content is refused before anything is sent; a good file goes to the module packet by
     * packet, the module finds the CRC-32 it was sent right and the update ends in success.
     */
    @Test
    public void otaSendsFirmwareToModuleAndRefusesCorruptFile() throws Exception {
        String token = "0123456789abcdef0123456789abcdef";
        BleApplianceStandIn appliance = new BleApplianceStandIn(SN, token);
        final AuthorityBleModel[] connected = new AuthorityBleModel[1];
        BleBluetoothManager.getInstance().authorityConnect(RuntimeEnvironment.getApplication(), MAC, "midea_ac_0001", token,
                new IAuthorityCallback() {
                    @Override
                    public void onSuccess(AuthorityBleModel response) {
                        connected[0] = response;
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        progress.error = new MideaErrorMessage(errorCode, errorMessage);
                    }
                });
        runDevice(appliance, () -> connected[0] != null || progress.error != null);
        assertNotNull(connected[0]);
        // the module's data service is set up a moment after the services were found
        await(() -> dataNotifyDescriptor.getValue() != null);

        // A fixed seed makes the 100 content bytes, and so their CRC-32, the same on every run.
        byte[] content = new byte[100];
        new java.util.Random(7).nextBytes(content);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(content);
        final List<String> results = new ArrayList<>();
        IOTACallback ota = new IOTACallback() {
            @Override
            public void onProgress(int speed, int progress, float aim) {
            }

            @Override
            public void onSuccess(Boolean response) {
                results.add("success " + response);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                results.add("fail " + errorCode);
            }
        };

        // A header CRC one higher than the content's real CRC makes this file corrupt.
        String corrupt = firmwareFile(content, (int) crc.getValue() + 1);
        // Returns true even for the corrupt file: the refusal arrives later, through the callback.
        assertTrue(BleBluetoothManager.getInstance().startFirmwareOta(MAC, corrupt, ota));
        await(() -> !results.isEmpty());
        assertEquals(Arrays.asList("fail " + OtaTask.ERROR_FILE), results);
        // The appliance got no firmware frame at all, so the check happened before anything was
        // sent.
        assertEquals(0, appliance.otaFrames);
        // the refused task tells the caller, then stops: a retry comes after it has ended
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "BLEOTAThread".equals(t.getName())));

        // Cleared so that the next assertion sees only the second run's result.
        results.clear();
        assertTrue(BleBluetoothManager.getInstance().startFirmwareOta(MAC, firmwareFile(content, (int) crc.getValue()), ota));
        await(() -> !results.isEmpty());
        assertEquals(Arrays.asList("success true"), results);
        // The appliance reassembled exactly the bytes that followed the 17-byte header.
        assertArrayEquals(content, appliance.firmware);
    }

    /** A device connected by its UUIDs hands each notification's bytes to its listener. */
    @Test
    public void uuidDeviceHandsNotificationToListener() {
        final List<byte[]> received = new ArrayList<>();
        // The three strings are the service, write and notify UUIDs, in that order.
        BleSimpleDevice device = new BleSimpleDevice(MAC, uuid("0000FF80").toString(), uuid("0000FF81").toString(),
                uuid("0000FF82").toString(), new BleCallback() {
            @Override
            public void onState(int state) {
            }

            @Override
            public void onGattEvent(BluetoothGatt gatt, int status, int newState) {
            }

            @Override
            public void onData(String uuid, byte[] data) {
                received.add(data);
            }

            @Override
            public void onDataWithFlag(String uuid, byte[] data, boolean encrypted) {
            }
        });
        // A characteristic from a freshly built service; no GATT is connected in this test.
        BluetoothGattCharacteristic notify = service("0000FF80", "0000FF81", "0000FF82").getCharacteristic(uuid("0000FF82"));
        notify.setValue(new byte[]{0x5A, 0x01, 0x02});
        // Calls the device's GATT callback directly with a null gatt. The listener still gets the
        // characteristic's bytes.
        device.gattCallback.onCharacteristicChanged(null, notify);

        assertEquals(1, received.size());
        assertArrayEquals(new byte[]{0x5A, 0x01, 0x02}, received.get(0));
    }

    /** A firmware file: 17-byte header (version, CRC-32 of the content at 9, flash data at 13), then the content. */
    private static String firmwareFile(byte[] content, int crc) throws Exception {
        java.io.File file = java.io.File.createTempFile("firmware", ".bin");
        // Removed when the JVM exits; the test never deletes it explicitly.
        file.deleteOnExit();
        byte[] header = new byte[17];
        header[0] = 1;
        // The CRC goes into bytes 9 to 12, low byte first, so 0x12345678 is stored as 78 56 34 12.
        System.arraycopy(Util.intToBytes(crc), 0, header, 9, 4);
        header[13] = 0x10;
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(header);
            out.write(content);
        }
        return file.getAbsolutePath();
    }

    /**
     * Builds the params every test shares. A null token is what the Wi-Fi tests pass.
     */
    private DeviceBleConfigParams params(String token) {
        DeviceBleConfigParams params = new DeviceBleConfigParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setMac(MAC);
        params.setDeviceSSID("midea_ac_0001");
        params.setToken(token);
        return params;
    }

    /**
     * Plays the BLE link: once the task opens the GATT, the device's services are offered, the link
     * comes up, and each write reaches the stand-in; its answers come back as notifications. The
     * stack's callbacks are delivered later on the main thread, as on a phone.
     */
    private void runDevice(BleApplianceStandIn appliance) throws Exception {
        // Runs the link until the config task finishes or fails.
        runDevice(appliance, () -> progress.done != null || progress.error != null);
    }

    private void runDevice(final BleApplianceStandIn appliance, BooleanSupplier until) throws Exception {
        // Allows 20 s for the SDK to create the device and open its GATT. The looper is idled each
        // round, so work it posted can run.
        long end = System.currentTimeMillis() + 20000;
        BaseBleDevice bleDevice = null;
        while ((bleDevice == null || bleDevice.gatt == null) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            bleDevice = BleBluetoothManager.getInstance().getDevice(MAC);
        }
        // Fails here if the SDK never created the device in time.
        assertNotNull(bleDevice);
        final BluetoothGatt gatt = bleDevice.gatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        // The main service: FF81 is written, and FF82 carries the appliance's replies.
        BluetoothGattService main = service("0000FF80", "0000FF81", "0000FF82");
        final BluetoothGattCharacteristic notify = main.getCharacteristic(UUID.fromString("0000FF82-0000-1000-8000-00805F9B34FB"));
        final BluetoothGattCharacteristic dataNotify;
        shadowGatt.addDiscoverableService(main);
        // The data service. The test checks that the SDK enables notifications on its FFC2
        // descriptor, and firmware replies come back through it.
        BluetoothGattService data = service("0000FFC0", "0000FFC1", "0000FFC2");
        dataNotify = data.getCharacteristic(UUID.fromString("0000FFC2-0000-1000-8000-00805F9B34FB"));
        dataNotifyDescriptor = dataNotify.getDescriptor(CCCD);
        shadowGatt.addDiscoverableService(data);
        // A third service; writes to its FF91 characteristic are routed as firmware packets below.
        shadowGatt.addDiscoverableService(service("0000FF90", "0000FF91", "0000FF92"));
        // The SDK's own callback, kept so the wrapper can forward every event to it.
        final BluetoothGattCallback sdk = shadowGatt.getGattCallback();
        // Callbacks are posted to the main looper rather than called inline, so they arrive after
        // the SDK's write call has returned.
        final Handler stack = new Handler(Looper.getMainLooper());
        // The stack answers a write once the write call has returned: its callbacks wait for the device's lock.
        final Object link = bleDevice;
        // Connection, service and MTU events pass straight through. Only write completions are
        // changed, so that they also drive the appliance.
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                sdk.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                sdk.onServicesDiscovered(g, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                sdk.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
                // The packet is copied now, because the SDK may set the characteristic's value
                // again before the posted work runs.
                byte[] packet = c.getValue().clone();
                // The write completion is also posted, and runs under the device's lock like every
                // other event delivered here.
                stack.post(() -> {
                    synchronized (link) {
                        sdk.onCharacteristicWrite(g, c, status);
                    }
                });
                try {
                    // Firmware packets go to the appliance's OTA handler, and its answers come
                    // back on the data characteristic, not on FF82.
                    if (c.getUuid().equals(uuid("0000FF91"))) {
                        // firmware update packets: the module answers on its data characteristic
                        for (final byte[] answer : appliance.onOtaWrite(packet)) {
                            stack.post(() -> {
                                synchronized (link) {
                                    dataNotify.setValue(answer);
                                    sdk.onCharacteristicChanged(g, dataNotify);
                                }
                            });
                        }
                        return;
                    }
                    // Every other write is handed to the appliance. Each frame it returns becomes
                    // one notification on FF82, in order.
                    for (final byte[] frame : appliance.onWrite(packet)) {
                        stack.post(() -> {
                            synchronized (link) {
                                notify.setValue(frame);
                                sdk.onCharacteristicChanged(g, notify);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Checked exceptions from the appliance can't leave a GATT callback, so they
                    // are rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }
        });
        // Reporting the link as connected is what sets the SDK's flow in motion.
        shadowOf(gatt.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        await(until);
    }

    private void await() throws InterruptedException {
        // Waits for the config task to finish or fail.
        await(() -> progress.done != null || progress.error != null);
    }

    private void await(BooleanSupplier until) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Polls every 20 ms for up to 20 s and runs main-looper work due within the next 100 ms
        // each round. A timeout does not fail by itself; the caller's assertions catch it.
        while (!until.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Runs whatever is still queued once the condition holds or time runs out.
        ShadowLooper.idleMainLooper();
    }

    /**
     * A primary service with a write characteristic and a notify characteristic. The notify one
     * has a configuration descriptor the SDK can write.
     */
    private static BluetoothGattService service(String service, String write, String notify) {
        BluetoothGattService gattService = new BluetoothGattService(uuid(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        gattService.addCharacteristic(new BluetoothGattCharacteristic(uuid(write),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notifyCharacteristic = new BluetoothGattCharacteristic(uuid(notify),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        gattService.addCharacteristic(notifyCharacteristic);
        return gattService;
    }

    private static UUID uuid(String prefix) {
        // Expands an 8-digit prefix into the Bluetooth base UUID: "0000FF80" becomes
        // "0000FF80-0000-1000-8000-00805F9B34FB".
        return UUID.fromString(prefix + "-0000-1000-8000-00805F9B34FB");
    }
}
