/*
 * Names the configuration steps in three groups: general network joining, then Bluetooth steps,
 * then zero-config steps. The constants carry no values, so only their names and ordinals identify
 * them.
 */
package com.branoro.iot.sdk.entity;

/**
 * 配网步骤
 */
public enum MideaConfigStepName {
    ENABLE_WIFI,
    CONNECT_ROUTER,
    CONNECT_DEVICE_AP,
    FIND_DEVICE_IN_AP,
    CONNECT_DEVICE,
    WRITE_DEVICE_ID,
    GET_DEVICE_BASIC_INFO,
    WRITE_WIFI_CONFIGURATION,
    SWITCH_STA,
    RECONNECT_ROUTER,
    SEND_MSC_BROADCAST,
    FIND_DEVICE_IN_ROUTER,
    FIND_DEVICE_IN_WAN,
    ADD_DEVICE,
    ACTIVE_DEVICE,
    // 蓝牙配网步骤
    BLE_CONNECT,
    BLE_PRIVATEKEY,
    BLE_PUBLICKEY,
    BLE_GET_SN,
    BLE_SENDTOKEN,
    BLE_SEND_WIFI_INFO,
    BLE_GET_LICENSE,
    BLE_SEND_LICENSE_KEY,
    // ZeroConfig配网
    ZEROCONFIG_AUTH,
    ZEROCONFIG_CONNECTED,
    ENABLE_HOTSPOT
}
