/*
 * Builds framed command packets for the devices and reads fields back out of hex response strings.
 * A frame is AA 55, a length byte counting the whole frame, the device type, the command type, the
 * payload, and then a two-byte CRC16 over everything before it, high byte first. getCommand builds
 * frames from bytes and getCMD builds them from hex strings; getData and getCMDType read single
 * bytes from a hex string by position.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth;

import com.branoro.smarthomesdk.healthscale.library.inuker.utils.ByteUtils;

public class BluetoothCommand {
    public static final byte DEVICE_TYPE_BLOOD_PRESSURE = 0x00;//血压仪
    public static final byte DEVICE_TYPE_FIRST_WEIGHT = 0x01;//一代体脂秤
    public static final byte DEVICE_TYPE_SECOND_WEIGHT = 0x02;//二代体脂秤

    public static byte[] getCommand(byte deviceType, byte cmdType) {
        return getCommand(deviceType, cmdType, new byte[0]);
    }

    /**
     * 组装指令
     *
     * @param deviceType 00血压仪、01一代体脂秤、02二代体脂秤
     * @param cmdType    指令类型
     * @param data       指令数据
     */
    public static byte[] getCommand(byte deviceType, byte cmdType, byte... data) {
        // There are seven fixed bytes: two header bytes, one length, one device type, one command
        // type and two CRC bytes. Example: a 1-byte payload gives length 8, so cmd[2] is 0x08 and
        // the CRC covers cmd[0..5]. A payload over 248 bytes makes the length byte wrap.
        int length = data.length + 7;
        byte[] cmd = new byte[length];
        cmd[0] = (byte) 0xAA;
        cmd[1] = (byte) 0x55;
        cmd[2] = (byte) length;

        cmd[3] = deviceType;
        cmd[4] = cmdType;
        if (data.length > 0) {
            System.arraycopy(data, 0, cmd, 5, data.length);
        }
        short crc = CRC16(cmd, length - 2);
        // The CRC is stored high byte first in the last two bytes.
        cmd[length - 2] = (byte) (crc >> 8);
        cmd[length - 1] = (byte) (crc);
        return cmd;
    }

    /**
     * 数据包格式
     *
     * @param commandType 指令类型
     * @param data        具体数据
     * @param dataLength  数据长度
     */
    @Deprecated
    public static byte[] getCMD(String deviceType, String commandType, String data, int dataLength) {
        StringBuilder sb = new StringBuilder();
        String head = "AA55";
        sb.append(head);

        //length=2head+1length+1deviceType+1commandType+dataLength+2crc
        String len = Integer.toHexString(2 + 2 + 1 + 1 + 1 + dataLength).toUpperCase();
        if (len.length() < 2) {
            len = "0" + len;
        }
        sb.append(len);
        sb.append(deviceType);
        sb.append(commandType);
        sb.append(data);
        byte[] byteA = ByteUtils.stringToBytes(sb.toString());
        // Here the CRC covers all of byteA, which is the frame minus its two CRC bytes.
        short code = CRC16(byteA, byteA.length);
        byte[] byteB = new byte[byteA.length + 2];
        for (int i = 0; i < byteA.length; i++) {
            byteB[i] = byteA[i];
        }
        byteB[byteA.length] = (byte) (code >> 8);
        byteB[byteA.length + 1] = (byte) (code);
        return byteB;
    }

    /**
     * 每两个字符后插入一个空格
     *
     * @param cmd
     */
    public static String formatCMD(String cmd) {
        // Example: "AA5508" becomes "AA 55 08 ", with a trailing space.
        return cmd.replaceAll("(.{2})", "$1 ");
    }

    /**
     * CRC16 = X<sup>16</sup> + X<sup>12</sup> + X<sup>5</sup> + 1<br/>
     * value = 0x1021<br/>
     * 不翻转
     */
    public static short CRC16(byte[] buff, int length) {
        int crc = 0;
        int temp = buff[0];
        crc ^= (temp << 8);
        crc = (crc ^ buff[1]);
        for (int j = 2; j < length; j++) {
            temp = buff[j];
            for (int i = 8; i > 0; i--) {
                if ((crc & 0x8000) == 0x8000) {
                    if ((temp & 0x80) == 0x80) {
                        crc <<= 1;
                        crc += 1;
                        crc = (crc ^ 0x1021);
                    } else {
                        crc <<= 1;
                        crc = (crc ^ 0x1021);
                    }
                } else {
                    if ((temp & 0x80) == 0x80) {
                        crc <<= 1;
                        crc += 1;
                    } else {
                        crc <<= 1;
                    }
                }
                temp <<= 1;
            }
        }
        return (short) crc;
    }

    public static final String getData(String back, int order) {
        // The response holds two hex characters per byte, and order 0 is the first payload byte at
        // character 10 (frame byte 5). Example: order 2 reads characters 14 to 16. A string that
        // is too short makes substring throw.
        int begin = 10 + order * 2;
        int end = 10 + order * 2 + 2;
        return back.substring(begin, end);
    }

    public static final int getCMDType(String back) {
        // Order -1 picks the byte at hex offset 8, the command type; it is parsed as hexadecimal.
        return Integer.parseInt(getData(back, -1), 16);
    }
}
