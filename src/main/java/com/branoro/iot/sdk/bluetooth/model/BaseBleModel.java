/*
 * Common base for the BLE event models, holding the MAC of the device an event concerns.
 */
package com.branoro.iot.sdk.bluetooth.model;

/**
 * Base of the BLE events handed to the observers: the MAC of the device the event is about.
 */
public class BaseBleModel {
    public String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
