/*
 * Runs after service discovery: it enables OTA notifications, sends message 1113 to the device
 * handler, then posts DataSetupTask 200 ms later so the data descriptor writes do not overlap the
 * OTA ones.
 */
package com.branoro.iot.sdk;

import android.bluetooth.BluetoothGatt;

public class OtaSetupTask implements Runnable {
    public final BluetoothGatt gatt;
    public final BleAuthDevice device;

    public OtaSetupTask(BleAuthDevice device, BluetoothGatt gatt) {
        this.device = device;
        this.gatt = gatt;
    }

    @Override
    public void run() {
        BleAuthDevice.dispatchOtaSetup(device, gatt);
        if (device.messageHandler != null) {
            device.messageHandler.sendEmptyMessage(1113);
            device.messageHandler.postDelayed(new DataSetupTask(this), 200);
        }
    }
}
