/*
 * Extends Android's BluetoothGattCallback with abstract hooks for the connection lifecycle. They
 * cover the start of a connect attempt, failure with a DoorLockException, success with the device,
 * gatt and status, and disconnection with an isActive flag.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockDevice;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockException;

/**
 * BluetoothGattCallback exists only from API level 18, so this class targets that level.
 */
@TargetApi(18)
public abstract class DoorLockGattCallback extends BluetoothGattCallback {

    public abstract void onStartConnect();

    public abstract void onConnectFail(DoorLockException e);

    public abstract void onConnectSuccess(DoorLockDevice device, BluetoothGatt gatt, int status);

    public abstract void onDisConnected(boolean isActive, DoorLockDevice device, BluetoothGatt gatt, int status);
}
