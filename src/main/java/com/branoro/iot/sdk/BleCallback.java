/*
 * Receives Bluetooth adapter state, raw GATT connection events, and device data that may be
 * flagged as encrypted.
 */
package com.branoro.iot.sdk;

import android.bluetooth.BluetoothGatt;

public interface BleCallback {
    void onState(int state);

    void onGattEvent(BluetoothGatt gatt, int status, int newState);

    void onData(String mac, byte[] data);

    void onDataWithFlag(String mac, byte[] data, boolean encrypted);
}
