/*
 * Turns a byte array into lowercase hex text, two characters per byte, in input order.
 */
package com.seldeno.util;

/**
 * Bytes as hex text.
 */
public class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Two lowercase hex digits per byte, in order.
     */
    public static String byteToHexStr(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign bits, so a byte of -1 gives index 15 ('f')
            // rather than a negative index.
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
