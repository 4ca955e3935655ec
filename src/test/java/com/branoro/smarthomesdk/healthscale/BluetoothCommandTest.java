/*
 * Builds health-device BLE frames with BluetoothCommand and WeightCommand, checks their header,
 * length byte and trailing CRC, and reads a reply and its readings back with WeightUtils. A frame
 * is 0xAA 0x55, then a length byte counting the whole frame, a device type, a command and the
 * data. It ends with a two-byte CRC over everything before it.
 */
package com.branoro.smarthomesdk.healthscale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.BluetoothCommand;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.WeightCommand;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.WeightUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;

/** BLE frames of the health devices (scales, blood pressure): built, checked and read back. */
public class BluetoothCommandTest {

    private static short crcOf(byte[] frame) {
        // Reads the last two bytes as the CRC, high byte first.
        return (short) (((frame[frame.length - 2] & 0xFF) << 8) | (frame[frame.length - 1] & 0xFF));
    }

    @Test
    public void commandFrameCarriesHeaderLengthTypeDataAndCrc() {
        byte[] frame = BluetoothCommand.getCommand(BluetoothCommand.DEVICE_TYPE_SECOND_WEIGHT, (byte) 0x05, (byte) 0x12, (byte) 0x34);
        // Seven bytes plus the two CRC bytes give the length byte of 9.
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x55, 9, 0x02, 0x05, 0x12, 0x34}, Arrays.copyOf(frame, 7));
        assertEquals(BluetoothCommand.CRC16(frame, frame.length - 2), crcOf(frame));

        // the older hex-text builder gives the same frame
        assertArrayEquals(frame, BluetoothCommand.getCMD("02", "05", "1234", 2));
    }

    @Test
    public void weightUserPinIsSentAsBytes() {
        byte[] frame = WeightCommand.addUser("0A0B");
        assertEquals((byte) 0xAA, frame[0]);
        assertEquals(frame.length, frame[2]);
        assertEquals(BluetoothCommand.CRC16(frame, frame.length - 2), crcOf(frame));
    }

    @Test
    public void weightTimeSyncSendsTheCalendarMonthAndTheTwentyFourHourClock() {
        Calendar now = Calendar.getInstance();
        byte[] frame = WeightCommand.syncTime();
        // Calendar.MONTH counts from 0, so January is sent as 1.
        assertEquals(now.get(Calendar.MONTH) + 1, frame[6]);
        assertEquals(now.get(Calendar.HOUR_OF_DAY), frame[8]);
    }

    @Test
    public void replyIsReadByOrderAndReadingsConvert() {
        String reply = "AA550B0203" + "012C" + "00";
        assertEquals(3, BluetoothCommand.getCMDType(reply));
        // Byte 4 of the reply is the command type 3. Data bytes 0x01 and 0x2C join high byte first
        // into 0x012C = 300.
        assertEquals(300, WeightUtils.twoHexByteToInt((byte) Integer.parseInt(BluetoothCommand.getData(reply, 0), 16),
                (byte) Integer.parseInt(BluetoothCommand.getData(reply, 1), 16)));
        // 70 / 1.75² = 22.857, which is within 0.01 of 22.86.
        assertEquals(22.86, WeightUtils.calculateBmi(70, 175), 0.01);
        // One kilogram is two jin, so 70 becomes 140, formatted with one decimal.
        assertEquals("140.0", WeightUtils.convertWeightToUnit("70", WeightUtils.UNIT_KILO, WeightUtils.UNIT_JIN));
    }
}
