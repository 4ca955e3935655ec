/*
 * Helpers for the BLE frame code: a serial picker that redraws when BleSerialRecorder says a
 * serial was sent recently, and two CRC32 helpers. One helper returns the raw checksum. The other
 * returns the checksum as a byte-reversed hex string, which BleCommandPacker.buildFrame turns into
 * the frame's trailing CRC bytes.
 */
package com.zenlavex.homemate.ble.utils;

import com.zenlavex.homemate.ble.core.serial.BleSerialRecorder;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.zip.CRC32;

public class AppTool {

    /**
     * @return random serial in range 1 ~ 65536
     */
    public static synchronized int getSerial() {
        // 记录近期已发送过的serial
        BleSerialRecorder recorder = BleSerialRecorder.getInstance();
        // Up to five random draws are made; if every draw hits a recorded serial, the last
        // duplicate is still returned after its error log.
        int maxTimes = 5;// serial 去重的兜底机制
        int serial = 0;
        for (int i = 0; i < maxTimes; i++) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
            // Math.random() is in [0, 1), so the cast gives a value from 1 to 65536 inclusive.
            serial = (int) (Math.random() * 65536 + 1);
            boolean exists = recorder.containsSendSerial(serial);
            if (!exists) {
                break;
            }
            MyLogger.commLog().e("getSerial()-3min内使用过serial:" + serial);
        }
        return serial;
    }

    public static long getCrc32Value(byte[] data) {
        CRC32 crc32 = new CRC32();
        // A null array yields 0, which equals the CRC32 of an empty array.
        if (data == null) {
            return 0;
        }
        crc32.update(data);
        return crc32.getValue();
    }

    /**
     * CRC32 as an upper-case hex string in little-endian byte order
     */
    public static String getCrc32Little(byte[] data) {
        if (data == null) {
            return null;
        }
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        String hex = Long.toHexString(crc32.getValue());
        hex = hex.toUpperCase();
        StringBuffer strBuf = new StringBuffer();
        // Pads to exactly eight hex digits so the reversal below always works on four byte pairs.
        int bufLen = 8 - hex.length();
        for (int i = 0; i < bufLen; i++) {
            strBuf.append("0");
        }
        strBuf.append(hex);
        int hexLen = strBuf.length() / 2;
        StringBuffer strSplit = new StringBuffer();
        // Emits the hex byte pairs last to first, e.g. checksum 0x1234 pads to "00001234" and
        // becomes "34120000".
        for (int j = 0; j < hexLen; j++) {
            strSplit.append(strBuf.substring((hexLen - 1 - j) * 2, (hexLen - j) * 2));
        }
        return strSplit.toString();
    }
}
