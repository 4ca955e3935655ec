// Stand-in for a BLE door lock's UART link (the lock can't be had): frames go both ways as
// 0x55 0xAA, total length (4 bytes, little-endian), serial (2 bytes, little-endian), a flag byte
// (bit7 ack required, bit6 ack, bit5 gateway key, low five bits fcmd), the JSON body under
// AES-128-ECB (the protocol's public key until a gateway key is set) and the CRC-32 of all before
// it, little-endian. The lock sends each frame padded to whole 20-byte notifications; what the
// phone writes (in slices of up to 20 bytes) is joined back into frames and read. connect() links
// the app's UartManager to it through the Robolectric Bluetooth shadows.
package com.zenlavex.homemate.ble;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenlavex.homemate.ble.core.GatewayPasswordCache;
import com.zenlavex.homemate.ble.core.serial.BleSerialRecorder;
import com.zenlavex.homemate.ble.utils.BleDataReceiver;
import com.zenlavex.homemate.uart.UartManager;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the link state between connect and the later notify and report calls; connect must run
 * first, since gatt, tx and stack are set only there.
 */
public class BleLockStandIn {

    /**
     * The single AES-128 key used to encrypt reports and decrypt writes; its 16 ASCII bytes make a
     * 128-bit key.
     */
    private static final byte[] PUBLIC_KEY = "zenlavexhomemate".getBytes(StandardCharsets.US_ASCII);
    /**
     * The standard Client Characteristic Configuration descriptor UUID, added to tx so that
     * enabling notifications has a descriptor to write.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Written bytes that do not yet form a whole frame; onWrite appends to it and keeps only the
     * remainder after each complete frame.
     */
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    /** Frames the phone wrote, in order: {flag byte, JSON body}. */
    public final List<Object[]> received = new CopyOnWriteArrayList<>();
    /**
     * Callbacks posted here arrive only when a test idles the main looper, later than the call
     * that caused them, as on a phone.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic tx;
    /**
     * The stack's own callback; the wrapper installed in connect forwards to it.
     */
    private BluetoothGattCallback stack;

    /** The phone's BLE stack as a new start leaves it: no link, no serial recorded, no gateway password. */
    public static void freshStack(Context context) {
        // New instances over the static fields drop any link, serial count or received data left
        // by an earlier test.
        UartManager.instance = new UartManager(context);
        BleDataReceiver.instance = new BleDataReceiver();
        BleSerialRecorder.instance = null;
        GatewayPasswordCache.clearPassword();
    }

    /**
     * Connects UartManager to the lock: the lock offers the UART service, the link comes up and
     * what the phone writes reaches the lock; the stack's callbacks come later on the main thread,
     * as on a phone.
     */
    public void connect(Context context, String mac) throws Exception {
        // The permission and an enabled adapter put the shadow Bluetooth in the state of a phone
        // ready to connect.
        shadowOf((Application) context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        freshStack(context);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        UartManager.getInstance().connect(context, device);
        // The GATT object created by connect is read back so that its shadow can be given services
        // and a callback.
        gatt = UartManager.getInstance().bluetoothGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        // rx is writable, for what the phone sends, and tx notifies, for what the lock sends; both
        // use UartManager's own UUIDs so discovery finds them.
        BluetoothGattService service = new BluetoothGattService(UartManager.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UartManager.rxCharUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        tx = new BluetoothGattCharacteristic(UartManager.txCharUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(tx);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(tx);
        stack = shadowGatt.getGattCallback();
        // Connection and discovery are forwarded at once, but descriptor and write completions are
        // posted to the main looper. Each write first goes to onWrite, with its value copied
        // before the characteristic can take the next slice.
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                stack.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                stack.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                main.post(() -> stack.onDescriptorWrite(g, d, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                try {
                    onWrite(c.getValue().clone());
                } catch (Exception e) {
                    // Decryption or JSON errors come out unchecked because the callback cannot
                    // throw checked exceptions.
                    throw new IllegalStateException(e);
                }
                main.post(() -> stack.onCharacteristicWrite(g, c, status));
            }
        });
        // A one-element array lets the anonymous listener set a flag the loop reads; only
        // onDeviceReady matters, so the other callbacks stay empty.
        final boolean[] ready = new boolean[1];
        UartManager.getInstance().setConnectionListener(new UartManager.ConnectionListener() {
            @Override
            public void onDeviceReady(BluetoothDevice d) {
                ready[0] = true;
            }

            @Override
            public void onDeviceConnecting(BluetoothDevice d) {
            }

            @Override
            public void onDeviceDisconnecting(BluetoothDevice d) {
            }

            @Override
            public void onDeviceDisconnected(BluetoothDevice d) {
            }

            @Override
            public void onDeviceNotSupported(BluetoothDevice d) {
            }

            @Override
            public void onDeviceConnected(BluetoothDevice d) {
            }
        });
        // Simulating the connected state sets off UartManager's setup; the loop idles the main
        // looper so the posted callbacks run, for up to 10 seconds.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        long end = System.currentTimeMillis() + 10000;
        while (!ready[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ready[0]);
    }

    /** The lock notifies a frame of its own (see report), packet by packet. */
    public void notifyFrame(List<byte[]> packets) {
        // Each packet is posted separately, so the stack sees one onCharacteristicChanged per
        // 20-byte notification, in order, as the looper is idled.
        for (byte[] packet : packets) {
            main.post(() -> {
                tx.setValue(packet);
                stack.onCharacteristicChanged(gatt, tx);
            });
        }
    }

    /** A report of the lock's own: the frame for body (cmd and serial inside), as notifications. */
    public List<byte[]> report(JSONObject body, boolean ackRequired) throws Exception {
        byte[] cipher = aes(Cipher.ENCRYPT_MODE, body.toString().getBytes(StandardCharsets.UTF_8));
        // 13 covers the 9 header bytes plus the 4-byte CRC. A 20-byte body pads to 32 bytes of
        // cipher text, giving a length of 45, and the buffer rounds up to 60: three notifications,
        // the last 15 bytes zero.
        int length = 13 + cipher.length;
        byte[] frame = new byte[(length + 19) / 20 * 20];
        frame[0] = 0x55;
        frame[1] = (byte) 0xAA;
        writeLittle(length, frame, 2, 4);
        // Only the low two bytes of the body's serial are written.
        writeLittle((int) body.getLong("serial"), frame, 6, 2);
        // Only bit7 is ever set here; the fcmd bits stay zero, and the command travels inside the
        // JSON.
        frame[8] = (byte) (ackRequired ? 0x80 : 0);
        System.arraycopy(cipher, 0, frame, 9, cipher.length);
        CRC32 crc = new CRC32();
        // The CRC covers the length - 4 bytes before it and is written right after them, so the
        // zero padding beyond length lies outside the frame.
        crc.update(frame, 0, length - 4);
        writeLittle((int) crc.getValue(), frame, length - 4, 4);
        List<byte[]> notifications = new ArrayList<>();
        for (int i = 0; i < frame.length; i += 20) {
            notifications.add(Arrays.copyOfRange(frame, i, i + 20));
        }
        return notifications;
    }

    /** One write of the phone's: frames it completes are checked and kept. */
    public synchronized void onWrite(byte[] packet) throws Exception {
        pending.write(packet);
        byte[] all = pending.toByteArray();
        // Six bytes are enough to read the length; while the buffer starts with 0x55 0xAA, frames
        // are taken off in turn, several per write if present.
        while (all.length >= 6 && (all[0] & 0xFF) == 0x55 && (all[1] & 0xFF) == 0xAA) {
            int length = readLittle(all, 2, 4);
            // An incomplete frame stays in pending until a later write completes it.
            if (all.length < length) {
                return;
            }
            CRC32 crc = new CRC32();
            crc.update(all, 0, length - 4);
            // A frame whose CRC does not match is not recorded, but its bytes are still skipped.
            if (readLittle(all, length - 4, 4) == (int) crc.getValue()) {
                // The cipher text lies between the 9-byte header and the CRC.
                byte[] body = aes(Cipher.DECRYPT_MODE, Arrays.copyOfRange(all, 9, length - 4));
                received.add(new Object[]{all[8], new JSONObject(new String(body, StandardCharsets.UTF_8))});
            }
            // What follows the frame goes back into pending; bytes that do not start with the
            // header end the loop and stay there.
            all = Arrays.copyOfRange(all, length, all.length);
            pending.reset();
            pending.write(all);
        }
    }

    private static byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(PUBLIC_KEY, "AES"));
        return cipher.doFinal(data);
    }

    /**
     * Writes the low length bytes of value, least significant first; 45 over 4 bytes becomes 2D 00
     * 00 00.
     */
    private static void writeLittle(int value, byte[] bytes, int offset, int length) {
        for (int i = 0; i < length; i++) {
            bytes[offset + i] = (byte) (value >> (8 * i));
        }
    }

    /**
     * Reverses writeLittle; masking with 0xFF keeps negative bytes from sign-extending. Four bytes
     * fill all 32 bits, so a CRC reads back as the same signed int that (int) crc.getValue()
     * yields.
     */
    private static int readLittle(byte[] bytes, int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            value |= (bytes[offset + i] & 0xFF) << (8 * i);
        }
        return value;
    }
}
