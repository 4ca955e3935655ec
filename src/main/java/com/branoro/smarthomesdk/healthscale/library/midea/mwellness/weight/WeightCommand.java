package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight;

import com.branoro.smarthomesdk.healthscale.library.inuker.utils.ByteUtils;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.BluetoothCommand;

import java.util.Calendar;

/**
 * Weight device send command
 */
public class WeightCommand {

    /**
     * Synchronizing user PIN
     * @param action 0:add，1:one-time test，2:delete
     */
    public static byte[] syncUser(int action, byte pinByte1, byte pinByte2) {
        // Every weight command starts with 0x02; the second byte selects the operation and the
        // rest are its arguments.
        return BluetoothCommand.getCommand((byte) 0x02, (byte) 0x01, (byte)action, pinByte1, pinByte2);
    }

    /**
     * Modifying LED display delay time
     */
    public static byte[] modifyLedDisplayDelayTime(byte secondTenth) {
        return BluetoothCommand.getCommand((byte) 0x02, (byte) 0x0a, secondTenth);
    }

    /**
     * Searching version
     */
    public static byte[] searchVersion() {
        return BluetoothCommand.getCommand((byte) 0x02, (byte) 0x08);
    }

    /**
     * Searching user information for the first time
     */
    public static byte[] searchUserInfo() {
        // Trailing 0x00 requests the first user record; searchUserInfoNext sends 0x01 to continue.
        return BluetoothCommand.getCommand((byte) 0x02, (byte) 0x07, (byte)0x00);
    }

    /**
     * Searching user information next record
     */
    public static byte[] searchUserInfoNext() {
        return BluetoothCommand.getCommand((byte) 0x02, (byte) 0x07, (byte)0x01);
    }

    /**
     * Resetting device factory
     */
    public static byte[] resetFactory() {
        return BluetoothCommand.getCommand((byte) 0x02, (byte) 0x06);
    }

    /**
     * Searching power
     */
    public static byte[] searchPower() {
        return BluetoothCommand.getCommand((byte) 0x02, (byte) 0x05, (byte)0x00);
    }

    /**
     * Searching current user sequence
     */
    public static byte[] searchSequence() {
        return BluetoothCommand.getCommand((byte) 0x02, (byte) 0x04, (byte)0x00);
    }

    /**
     * Synchronizing time
     */
    public static byte[] syncTime() {
        Calendar calendar = Calendar.getInstance();
        // Each field is cast to one byte, so the year keeps only its low 8 bits. Calendar.MONTH
        // counts from 0 (January is 0), so one is added, and Calendar.HOUR_OF_DAY is the 24-hour
        // clock, 0 to 23.
        return BluetoothCommand.getCommand((byte) 0x02, (byte) 0x03,
                (byte)calendar.get(Calendar.YEAR), (byte)(calendar.get(Calendar.MONTH) + 1),
                (byte)calendar.get(Calendar.DAY_OF_MONTH), (byte)calendar.get(Calendar.HOUR_OF_DAY),
                (byte)calendar.get(Calendar.MINUTE), (byte)calendar.get(Calendar.SECOND));
    }

    /**
     * Synchronizing data for the first time
     */
    public static byte[] syncData(byte pinByte1, byte pinByte2) {
        // Sub-byte 0x00 asks for the first record, 0x01 for the next, 0x02 repeats the current
        // one; the PIN bytes pick the user.
        return BluetoothCommand.getCommand((byte) 0x02, (byte) 0x02, (byte)0x00, pinByte1, pinByte2);
    }

    /**
     * Synchronizing data for next record
     */
    public static byte[] syncDataNext(byte pinByte1, byte pinByte2) {
        return BluetoothCommand.getCommand((byte) 0x02, (byte) 0x02, (byte)0x01, pinByte1, pinByte2);
    }

    /**
     * Synchronizing current data again
     */
    public static byte[] syncCurrentDataAgain(byte pinByte1, byte pinByte2) {
        return BluetoothCommand.getCommand((byte) 0x02, (byte) 0x02, (byte)0x02, pinByte1, pinByte2);
    }

    /**
     * Adding user PIN
     */
    public static byte[] addUser(String pin) {
        return modifyUserPin((byte) 0x00, pin);
    }

    /**
     * Deleting user PIN
     */
    public static byte[] delUser(String pin) {
        return modifyUserPin((byte) 0x02, pin);
    }

    /**
     * Testing for single weight measurement
     */
    public static byte[] onceTest() {
        // A one-time test reuses the PIN command path with type 0x01 and the fixed PIN "0000".
        return modifyUserPin((byte) 0x01, "0000");
    }

    public static byte[] modifyUserPin(byte type, String pin) {
        // The PIN string is converted with ByteUtils.stringToBytes and sent after the user-sync
        // operation code 0x01 and the type byte.
        byte[] pinBytes = ByteUtils.stringToBytes(pin);
        byte[] args = new byte[pinBytes.length + 1];
        args[0] = type;
        System.arraycopy(pinBytes, 0, args, 1, pinBytes.length);
        return BluetoothCommand.getCommand((byte) 0x02, (byte) 0x01, args);
    }

}
