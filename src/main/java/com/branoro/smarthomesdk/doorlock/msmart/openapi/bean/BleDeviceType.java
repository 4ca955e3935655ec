package com.branoro.smarthomesdk.doorlock.msmart.openapi.bean;

/**
 * BLE module chip family of a lock, as read from its advertised manufacturer data.
 */
public enum BleDeviceType {
    /**
     * Default whenever the manufacturer data is missing or too short to tell.
     */
    Qualcomm, // qualcomm 模组

    Beken // beken 模组
}
