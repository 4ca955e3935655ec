/*
 * A BLE device with caller-supplied service, write and notify UUIDs, whose discovery handling is
 * entirely the parent's.
 */
package com.branoro.iot.sdk;

import android.bluetooth.BluetoothGatt;

public class BleSimpleDevice extends BaseBleDevice {

    public BleSimpleDevice(String mac, String bleServiceUuid, String writeUuid, String notifyUuid, BleCallback listener) {
        super(mac, bleServiceUuid, writeUuid, notifyUuid, listener);
    }

    @Override
    public void handleServicesDiscovered(BluetoothGatt gatt) {
        super.handleServicesDiscovered(gatt);
    }
}
