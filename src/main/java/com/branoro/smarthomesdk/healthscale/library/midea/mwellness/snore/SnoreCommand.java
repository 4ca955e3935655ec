/*
 * Builds the byte frames sent to the anti-snore device. getCommand lays out every frame as a
 * two-byte header, a payload length, a command type, the payload and a trailing checksum. The
 * named builders only choose the type and order the fields, with years sent as two digits and
 * months as 1 to 12.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore;

import java.util.Calendar;
import java.util.Date;

public class SnoreCommand {
    /**
     * Sums the first length bytes with byte wraparound and returns the negation, so adding the
     * checksum to that sum gives zero modulo 256.
     */
    public static byte CRC(byte[] buff, int length) {
        byte sum = 0;

        for (int i = 0; i < length; i++) {
            sum += buff[i];
        }

        return (byte) (~sum + 1);
    }

    public static byte[] getCommand(byte cmdType, byte... data) {
        // Five fixed bytes (two header bytes, length, type, checksum) plus the payload; an empty
        // payload gives a 5-byte frame.
        byte[] command = new byte[5 + data.length];

        command[0] = (byte) 0xAA;

        command[1] = (byte) 0x55;

        command[2] = (byte) data.length;

        command[3] = cmdType;

        if (data.length > 0) {
            System.arraycopy(data, 0, command, 4, data.length);
        }

        // The checksum covers every preceding byte, including the header. For example, type 2 with
        // payload 1, 2, 3 gives AA 55 03 02 01 02 03, whose byte sum is 0x0A, so the checksum is
        // 0xF6.
        command[command.length - 1] = CRC(command, command.length - 1);

        return command;
    }

    /**
     * 发送校准设备时间
     * @return
     */
    public static byte[] syncTimeCommand() {
        Calendar calendar = Calendar.getInstance();

        // Fields run from seconds up to the year. The month is shifted to 1-12, the day of week
        // uses Calendar numbering with Sunday as 1, and the year keeps only its last two digits.
        return getCommand((byte) 4, (byte) calendar.get(Calendar.SECOND), (byte) calendar.get(Calendar.MINUTE), (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.DATE), (byte) (calendar.get(Calendar.MONTH) + 1), (byte) calendar.get(Calendar.DAY_OF_WEEK),
                (byte) (calendar.get(Calendar.YEAR) % 100));
    }

    /**
     * 干预设置
     * @param interpose
     * @param sensitivity
     * @param height
     * @return
     */
    public static byte[] settingCommand(byte interpose, byte sensitivity, byte height) {
        return getCommand((byte) 2, interpose, sensitivity, height);
    }

    /**
     * 干预闹钟时间设置
     * @param open
     * @param mode
     * @param hour
     * @param minute
     * @param second
     * @return
     */
    public static byte[] clockControlCommand(byte open, byte mode, byte hour, byte minute, byte second) {
        // Time fields are sent in the reverse of parameter order: second, minute, hour.
        return getCommand((byte) 6, open, mode, second, minute, hour);
    }

    /**
     * 获取某一天的干预记录
     * @param date 日期
     * @return
     */
    public static byte[] searchDailySnoreCommand(Date date) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);

        // The two zero bytes fill the count and index slots of the record query with the same
        // type.
        return getCommand((byte) 1, (byte) 0, (byte) 0, (byte) (calendar.get(Calendar.YEAR) % 100), (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DATE));
    }

    /**
     * 获取某一天的每一次的干预记录
     * @param date
     * @param nMax
     * @param n
     * @return
     */
    public static byte[] searchDailySnoreRecordCommand(Date date, int nMax, int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // nMax and n are written low byte first, so 300 becomes 0x2C, 0x01, and bits above 16 are
        // dropped.
        return getCommand((byte) 1, (byte) nMax, (byte) (nMax >>> 8), (byte) n, (byte) (n >>> 8),
                (byte) (calendar.get(Calendar.YEAR) % 100), (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DATE));
    }

    public static byte[] searchDailyHourSnoreCommand(Date date, int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Same type and layout as the record query, but fixed 0xFA bytes fill the nMax slot.
        return getCommand((byte) 1, (byte) 0xFA, (byte) 0xFA, (byte) n, (byte) (n >>> 8),
                (byte) (calendar.get(Calendar.YEAR) % 100), (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DATE));
    }

    /**
     * 根据日期请求数据
     * @param date
     * @return
     */
    public static byte[] searchInterposeTimeCommand(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getCommand((byte) 5, (byte) 0, (byte) 0, (byte) (calendar.get(Calendar.YEAR) % 100), (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DATE));
    }

    /**
     * 根据日期分批请求数据
     * @param date
     * @param nMax
     * @param n
     * @return
     */
    public static byte[] searchInterposeTimeRecordCommand(Date date, int nMax, int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getCommand((byte) 5, (byte) nMax, (byte) (nMax >>> 8), (byte) n, (byte) (n >>> 8),
                (byte) (calendar.get(Calendar.YEAR) % 100), (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DATE));
    }


}
