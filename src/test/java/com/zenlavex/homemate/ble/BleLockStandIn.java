// Stand-in for a BLE door lock's UART link (the lock can't be had): frames go both ways as
// 0x55 0xAA, total length (4 bytes, little-endian), serial (2 bytes, little-endian), a flag byte
// (bit7 ack required, bit6 ack, bit5 gateway key, low five bits fcmd), the JSON body under
// AES-128-ECB (the protocol's public key until a gateway key is set) and the CRC-32 of all before
// it, little-endian. The lock sends each frame padded to whole 20-byte notifications; what the
// phone writes (in slices of up to 20 bytes) is joined back into frames and read.
package com.zenlavex.homemate.ble;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BleLockStandIn {

    private static final byte[] PUBLIC_KEY = "zenlavexhomemate".getBytes(StandardCharsets.US_ASCII);

    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    /** Frames the phone wrote, in order: {flag byte, JSON body}. */
    public final List<Object[]> received = new CopyOnWriteArrayList<>();

    /** A report of the lock's own: the frame for body (cmd and serial inside), as notifications. */
    public List<byte[]> report(JSONObject body, boolean ackRequired) throws Exception {
        byte[] cipher = aes(Cipher.ENCRYPT_MODE, body.toString().getBytes(StandardCharsets.UTF_8));
        int length = 13 + cipher.length;
        byte[] frame = new byte[(length + 19) / 20 * 20];
        frame[0] = 0x55;
        frame[1] = (byte) 0xAA;
        writeLittle(length, frame, 2, 4);
        writeLittle((int) body.getLong("serial"), frame, 6, 2);
        frame[8] = (byte) (ackRequired ? 0x80 : 0);
        System.arraycopy(cipher, 0, frame, 9, cipher.length);
        CRC32 crc = new CRC32();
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
        while (all.length >= 6 && (all[0] & 0xFF) == 0x55 && (all[1] & 0xFF) == 0xAA) {
            int length = readLittle(all, 2, 4);
            if (all.length < length) {
                return;
            }
            CRC32 crc = new CRC32();
            crc.update(all, 0, length - 4);
            if (readLittle(all, length - 4, 4) == (int) crc.getValue()) {
                byte[] body = aes(Cipher.DECRYPT_MODE, Arrays.copyOfRange(all, 9, length - 4));
                received.add(new Object[]{all[8], new JSONObject(new String(body, StandardCharsets.UTF_8))});
            }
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

    private static void writeLittle(int value, byte[] bytes, int offset, int length) {
        for (int i = 0; i < length; i++) {
            bytes[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private static int readLittle(byte[] bytes, int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            value |= (bytes[offset + i] & 0xFF) << (8 * i);
        }
        return value;
    }
}
