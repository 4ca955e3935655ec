/*
 * Describes one queued GATT operation and cannot be changed after creation. Instances come only
 * from the two factories, and BleManager.nextRequest reads type to choose between writing value
 * and enabling notifications.
 */
package com.zenlavex.homemate.uart;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Arrays;

/**
 * BleManager 队列中的一个GATT操作：写特征值，或打开通知
 */
public class Request {

    public enum Type {
        WRITE,
        ENABLE_NOTIFICATIONS
    }

    public final Type type;

    public final BluetoothGattCharacteristic characteristic;

    public final byte[] value;

    private Request(Type type, BluetoothGattCharacteristic characteristic, byte[] value) {
        this.type = type;
        this.characteristic = characteristic;
        this.value = value;
    }

    /**
     * 写 data 中从 offset 起的 length 个字节
     */
    public static Request newWriteRequest(BluetoothGattCharacteristic characteristic, byte[] data, int offset, int length) {
        // copyOfRange makes a separate copy, so later changes to data do not alter the queued
        // bytes. For example, offset 2 and length 3 copy data[2], data[3] and data[4].
        return new Request(Type.WRITE, characteristic, Arrays.copyOfRange(data, offset, offset + length));
    }

    public static Request newEnableNotificationsRequest(BluetoothGattCharacteristic characteristic) {
        // Has no payload: nextRequest writes the standard enable value to the descriptor instead.
        return new Request(Type.ENABLE_NOTIFICATIONS, characteristic, null);
    }
}
