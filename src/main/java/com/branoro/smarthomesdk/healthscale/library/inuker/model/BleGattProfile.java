package com.branoro.smarthomesdk.healthscale.library.inuker.model;

import android.bluetooth.BluetoothGattService;

import java.util.List;

/** The services a connected device offers, with its name. */
public class BleGattProfile {

    public final String deviceName;
    public final List<BluetoothGattService> services;

    public BleGattProfile(String deviceName, List<BluetoothGattService> services) {
        this.deviceName = deviceName;
        this.services = services;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public List<BluetoothGattService> getServices() {
        return services;
    }
}
