/*
 * Round-trips LAN command packets through WifiDatagram.buildDatagram, toBytes and parseDataBytes.
 * One test builds an encrypted, signed packet and checks the body and every header field read
 * back. Another checks a plain packet whose body sits in the clear. The last checks that parsing
 * rejects a truncated or wrongly started frame and that building rejects an empty device ID.
 */
package com.branoro.iot.sdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.branoro.iot.sdk.common.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Command packets of the LAN protocol: built by the sender, read back by the receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiDatagramTest {

    private static final byte[] BODY = {(byte) 0xAA, 0x20, (byte) 0xAC, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x03, 0x41};

    @Test
    public void encryptedSignedPacketReadsBackAsSent() {
        // The two true flags turn on encryption and signing, as the encrypt and sign types read
        // back below show.
        WifiDatagram sent = WifiDatagram.buildDatagram(BODY, (short) 0x20, 77, "151732606527917", true, true);
        byte[] wire = sent.toBytes();

        // the body travels encrypted
        assertEquals(-1, indexOf(wire, BODY));

        WifiDatagram read = WifiDatagram.parseDataBytes(wire);
        assertArrayEquals(BODY, read.getBody());
        assertEquals((short) 0x20, read.getMsgType());
        assertEquals(77, read.getMsgID());
        assertEquals(WifiDatagram.ENCRYPT_TYPE_AES128, read.getEncryptType());
        assertEquals(WifiDatagram.SING_TYPE_MD5, read.getSignType());
        // The device ID comes back as bytes; converting them to hex and then to decimal gives back
        // the string passed in.
        assertEquals("151732606527917", Util.hexToDecString(Util.bytesToHexString(read.getDevID())));
    }

    @Test
    public void plainPacketKeepsBodyInClear() {
        WifiDatagram sent = WifiDatagram.buildDatagram(BODY, (short) 0x0F, 3, "1", false, false);
        byte[] wire = sent.toBytes();
        // In a plain packet the body starts at offset 40 and the whole packet is 56 bytes longer
        // than the body, so 67 bytes for this 11-byte body.
        assertArrayEquals(BODY, Arrays.copyOfRange(wire, 40, 40 + BODY.length));
        assertEquals(56 + BODY.length, wire.length);
        assertEquals(WifiDatagram.SING_TYPE_NONE, WifiDatagram.parseDataBytes(wire).getSignType());
    }

    @Test
    public void rejectsShortOrForeignFrames() {
        byte[] wire = WifiDatagram.buildDatagram(BODY, (short) 0x20, 1, "1", false, false).toBytes();
        // A 45-byte frame is shorter than the 56 bytes of framing alone, so parsing yields null.
        assertNull(WifiDatagram.parseDataBytes(Arrays.copyOf(wire, 45)));
        wire[0] = 0x5B;
        assertNull(WifiDatagram.parseDataBytes(wire));
        assertNull(WifiDatagram.buildDatagram(BODY, (short) 0x20, 1, "", false, false));
    }

    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
