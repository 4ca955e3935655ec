/*
 * Formats bytes as uppercase hex pairs joined by dashes, for log output, e.g. {0x0A, 0xFF} gives
 * 0A-FF. A null array or null characteristic gives the text null, and an empty array gives an
 * empty string.
 */
package com.zenlavex.homemate.uart;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * 字节转十六进制文本（日志用）
 */
public class HexFormatter {

    public static String toHexString(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append('-');
            }
            sb.append(String.format("%02X", data[i] & 0xff));
        }
        return sb.toString();
    }

    public static String toHexString(BluetoothGattCharacteristic characteristic) {
        return characteristic == null ? "null" : toHexString(characteristic.getValue());
    }
}
