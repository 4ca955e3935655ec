package com.branoro.iot.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.internal.DevicePoolManager;
import com.branoro.iot.sdk.local.SstInitManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.appliance.ApplianceDeviceStandIn;

/**
 * LAN control of an appliance: a scan hit makes the device pool open the channel, the secure
 * socket exchanges its key with the device, and a command goes out and its answer comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecureChannelTest {

    private static final String SN = "000000P0000000Q1B88C1A2E3F40000";
    private static final String DEVICE_ID = "151732606527917";

    @Test
    public void keyExchangeThenCommandOverSecureSocket() throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] token = new byte[64];
        byte[] iv = new byte[16];
        byte[] tcpKey = new byte[32];
        random.nextBytes(token);
        random.nextBytes(iv);
        random.nextBytes(tcpKey);
        try (ApplianceDeviceStandIn appliance = new ApplianceDeviceStandIn(token, iv, tcpKey, DEVICE_ID)) {
            // the app starts the SDK first; its cloud is not used here
            MideaSDK.getInstance().initOpenSDKWithAppID(RuntimeEnvironment.getApplication(), "1010", "app-key", "http://127.0.0.1:9");
            // the cloud handed out the device's token and key: the session is ready for the token exchange
            SessionState session = DeviceManager.getInstance().getOrCreateDeviceByIp("127.0.0.1");
            session.setVersion(1);
            // a device with the secure protocol, not a legacy one talking in the clear
            session.setEncrypted(false);
            session.setToken(CodecUtil.bytesToHex(token));
            session.setIv(CodecUtil.bytesToHex(iv));
            session.setReady(true);

            MideaDevice device = new MideaDevice();
            device.setDeviceSN(SN);
            device.setDeviceID(DEVICE_ID);
            DevicePoolManager.getInstance().addDevice(device);

            DeviceScanResult hit = new DeviceScanResult();
            hit.setDeviceSN(SN);
            hit.setDeviceID(DEVICE_ID);
            hit.setDeviceIP("127.0.0.1");
            hit.setDevicePort(appliance.getPort());
            DevicePoolManager.getInstance().mDeviceBroadcastReceiver.onScanResult(hit);

            DeviceChannel channel = DevicePoolManager.getInstance().getDeviceChannelBySN(SN);
            long end = System.currentTimeMillis() + 10000;
            while (!channel.isConnected() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertTrue(channel.isConnected());
            assertEquals(1, appliance.keyExchanges);

            byte[] command = {(byte) 0xAA, 0x0B, (byte) 0xAC, 0x02, 0x01};
            final AtomicReference<byte[]> answer = new AtomicReference<>();
            final AtomicReference<MideaErrorMessage> error = new AtomicReference<>();
            final CountDownLatch done = new CountDownLatch(1);
            MideaDeviceController.getInstance().sendByLan(0, SN, command, new MideaDataCallback<byte[]>() {
                @Override
                public void onComplete(byte[] data) {
                    answer.set(data);
                    done.countDown();
                }

                @Override
                public void onError(MideaErrorMessage errMsg) {
                    error.set(errMsg);
                    done.countDown();
                }
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertNull(error.get());
            // the device got the command in the clear after decrypting it, and answered with its new status
            assertArrayEquals(command, appliance.commands.get(appliance.commands.size() - 1));
            assertArrayEquals(command, answer.get());

            // once the channel is closed a command fails at once as a socket error
            channel.setAutoReconnect(false);
            channel.close();
            final CountDownLatch failed = new CountDownLatch(1);
            error.set(null);
            MideaDeviceController.getInstance().sendByLan(0, SN, command, new MideaDataCallback<byte[]>() {
                @Override
                public void onComplete(byte[] data) {
                    failed.countDown();
                }

                @Override
                public void onError(MideaErrorMessage errMsg) {
                    error.set(errMsg);
                    failed.countDown();
                }
            });
            assertTrue(failed.await(10, TimeUnit.SECONDS));
            assertEquals(ErrorCode.getErrCode(ErrorCode.BusinessCode.TRANSPORT, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.TransportErrorCode.CODE_SOCKET_EXCEPTION), error.get().getErrorCode());
        }
    }

    /** A scanned device's session key is the SHA-256 of its 6 id bytes, low byte first, also when the top byte is 0x80. */
    @Test
    public void scannedDeviceWithHighTopIdByteGetsTheKeyOfItsSixIdBytes() throws Exception {
        SstInitManager.getInstance().initDeviceIdMacIp("140737488355328", "a0b1c2d3e4f5", "127.0.0.2", SN);
        byte[] id = {0, 0, 0, 0, 0, (byte) 0x80};
        assertEquals(CodecUtil.bytesToHex(MessageDigest.getInstance("SHA-256").digest(id)),
                DeviceManager.getInstance().findDeviceByIp("127.0.0.2").getSessionKey());
    }
}
