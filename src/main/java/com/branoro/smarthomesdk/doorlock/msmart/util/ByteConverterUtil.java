package com.branoro.smarthomesdk.doorlock.msmart.util;

/**
 * Byte conversions of the door-lock protocol.
 */
public class ByteConverterUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String bytesToHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }
}
