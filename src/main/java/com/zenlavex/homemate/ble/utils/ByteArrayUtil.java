/*
 * Packs and unpacks integers of up to four bytes in little-endian order, with the least
 * significant byte at offset; bytes are masked to unsigned when reading.
 */
package com.zenlavex.homemate.ble.utils;

public class ByteArrayUtil {

    public static int readLittleEndianInt(byte[] bytes, int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            value += (bytes[offset + i] & 0xFF) << (8 * i);
        }
        return value;
    }

    public static void writeLittleEndianInt(int value, byte[] bytes, int offset, int length) {
        for (int i = 0; i < length; i++) {
            bytes[offset + i] = (byte) ((value >> (8 * i)) & 0xFF);
        }
    }
}
