/*
 * Carries one scan result to observers: the BluetoothDevice, its signal strength, the raw
 * advertisement bytes and a result code. Plain getters and setters; nothing is copied or checked.
 */
package com.branoro.iot.sdk.bluetooth.model;

import android.bluetooth.BluetoothDevice;

/**
 * One scan advertisement: the device, its RSSI and scan record; code 0 means the scan succeeded.
 */
public class BleDeviceModel extends BaseBleModel {
    public int code;
    public BluetoothDevice device;
    /**
     * RSSI in dBm, as the scan reports it.
     */
    public int rssi;
    public byte[] scanRecord;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }
}
