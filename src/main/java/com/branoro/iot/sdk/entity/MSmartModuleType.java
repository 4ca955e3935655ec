/*
 * Ways a device module is configured, coded 0 to 4 in declaration order; the device entity's
 * getMap exports this code.
 */
package com.branoro.iot.sdk.entity;

/**
 * 配网类型
 */

public enum MSmartModuleType {
    WIFI(0), BLEWIFI(1), BLE(2), LOCAL(3),TYPE_QRCODE(4);
    public int value = 0;

    MSmartModuleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
