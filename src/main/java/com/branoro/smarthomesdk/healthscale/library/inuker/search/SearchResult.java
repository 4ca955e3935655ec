package com.branoro.smarthomesdk.healthscale.library.inuker.search;

import android.bluetooth.BluetoothDevice;

/**
 * One device found by a BLE search: the device, its signal strength and scan record.
 */
public class SearchResult {

    public BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;

    public SearchResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        String name = device == null ? null : device.getName();
        return name == null ? "" : name;
    }

    public String getAddress() {
        return device == null ? "" : device.getAddress();
    }
}
