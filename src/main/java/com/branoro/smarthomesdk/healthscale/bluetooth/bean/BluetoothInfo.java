/*
 * Holds a Bluetooth device's name and MAC address, which ScaleModule reads to report a successful
 * connection to the page.
 */
package com.branoro.smarthomesdk.healthscale.bluetooth.bean;

public class BluetoothInfo {

    public String name;
    public String mac;

    public BluetoothInfo() {

    }

    public BluetoothInfo(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    @Override
    public String toString() {
        return "name='" + name + '\'' +
                ", mac='" + mac + '\'';
    }
}
