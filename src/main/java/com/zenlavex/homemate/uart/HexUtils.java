/*
 * Turns characteristic and descriptor values into uppercase hex separated by spaces, using lookups
 * in HEX_CHARS. Every overload ends in the byte-array version.
 */
package com.zenlavex.homemate.uart;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Build;

public class HexUtils {
    /**
     * Indexed by a nibble value from 0 to 15, so each nibble maps straight to its hex digit.
     */
    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * The characteristic or descriptor itself must not be null. A null value inside it gives an
     * empty string.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String toHexString(BluetoothGattCharacteristic characteristic) {
        return toHexString(characteristic.getValue());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String toHexString(BluetoothGattDescriptor characteristic) {
        return toHexString(characteristic.getValue());
    }

    /**
     * Formats bytes as uppercase pairs separated by single spaces, e.g. {0x0A, 0xFF} gives "0A
     * FF"; null or empty gives "".
     */
    public static String toHexString(byte[] data) {

        if (data == null || data.length == 0) {
            return "";
        }

        // Three chars per byte minus the trailing space: 2 bytes need 5 chars.
        char[] hexChars = new char[data.length * 3 - 1];
        for (int j = 0; j < data.length; j++) {
            // Masking turns the signed byte into 0..255 so the high nibble indexes correctly.
            int v = data[j] & 0xFF;
            // The high nibble comes first: 0xAB puts A at j*3 and B at j*3+1.
            hexChars[j * 3] = HEX_CHARS[v >>> 4];
            hexChars[j * 3 + 1] = HEX_CHARS[v & 0x0F];
            // The last byte gets no separator, which matches the array length that leaves out the
            // trailing space.
            if (j != data.length - 1) {
                hexChars[j * 3 + 2] = ' ';
            }
        }
        return new String(hexChars);
    }
}
