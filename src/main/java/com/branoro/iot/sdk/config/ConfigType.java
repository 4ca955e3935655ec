package com.branoro.iot.sdk.config;

/**
 * 设备配网通道类型
 */
public enum ConfigType {
    /**
     * AP
     */
    TYPE_AP,

    /**
     * Declaration order fixes ordinal(), so new channel types belong at the end if ordinals are
     * stored or compared.
     */
    TYPE_MLC,

    /**
     * LAN
     */
    TYPE_ADD_LAN,

    /**
     * BLEWIFI
     */
    TYPE_BLE_WIFI,

    /**
     * BLE
     */
    TYPE_BLE,

    /**
     * ZERO
     */
    TYPE_ZERO,

    /**
     * QRCODE
     */
    TYPE_QRCODE,

    /**
     * CA
     */
    TYPE_CA,

    /**
     * Constants without a doc comment are used under their names as they stand.
     */
    TYPE_WANLINE,

    /**
     * 热点配网
     */
    TYPE_HOTSPOT,

    /**
     * MQTT
     */
    TYPE_MQTT,

    /**
     * NONE
     */
    TYPE_NONE,

}
