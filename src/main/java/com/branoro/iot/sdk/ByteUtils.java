/*
 * Static helpers over raw bytes: a reversed copy of an array, and one bit of a byte read either as
 * 0 or 1 or as a boolean.
 */
package com.branoro.iot.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ByteUtils {

    /**
     * Returns a new array and leaves the input untouched; an empty input gives an empty array.
     */
    public static byte[] reverseBytes(byte[] b) {
        byte[] result = new byte[b.length];
        List<Byte> list = new ArrayList<Byte>();
        for (int i = 0; i < b.length; i++) {
            list.add(b[i]);
        }
        Collections.reverse(list);
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }


    public static int getBit(byte b, int position) {
        if (position == 0) {
            return b & 1;
        }
        // b widens to int with sign extension, so for a negative byte, positions 8 to 31 read as
        // 1.
        return ((b >> position) & 1);
    }

    public static boolean isBitSet(byte b, int position) {
        if (position == 0) {
            return (b & 1) > 0;
        }
        return (((b >> position) & 1) > 0);
    }
}
