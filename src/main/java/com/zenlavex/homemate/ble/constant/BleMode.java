/*
 * The two link states a BLE lock can be in: normal messaging or OTA upgrade.
 */
package com.zenlavex.homemate.ble.constant;

public enum BleMode{
    /**
     * 正常通讯状态
     */
    NORMAL,
    /**
     * OTA升级状态
     */
    OTA;
}
