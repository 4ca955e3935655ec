/*
 * Constant groups for BLE lock work: a request code, the paired and unpaired states, device-join
 * actions, OTA image types, and the string keys and name used with the lock firmware-upgrade
 * interface.
 */
package com.zenlavex.homemate.ble.constant;

/**
 * 蓝牙锁的相关配置
 */

public class BleConfig {

    /**
     * 请求码-蓝牙锁操作
     */
    public static final int REQUEST_CODE_BLE_CONNECT = 0x01;
    /**
     * 蓝牙预设状态
     */
    public static final class PreSet{
        /**
         * 未配对
         */
        public static final int UNPAIRED = 0;
        /**
         * 已配对
         */
        public static final int PAIRED = 1;
    }
    /**
     * 设备加入状态，0-开启，1-关闭，2-清除
     */
    public static final class DeviceJoin{
        public static final int START = 0;
        public static final int STOP = 1;
        public static final int CLEAR = 2;
    }
    /**
     * These four are strings, not numeric codes; the three version constants are keys into the
     * firmware-upgrade response, and BLE_DOOR_LOCKER is the lock's name.
     */
    public static final String BLE_VERSION_TYPE = "type";//蓝牙锁固件升级接口的版本类型
    public static final String BLE_VERSION = "version";//蓝牙锁固件升级接口返回的版本号
    public static final String BLE_VERSION_URL = "versionUrl";//蓝牙锁固件升级接口返回的路径地址
    public static final String BLE_DOOR_LOCKER = "DOORLOCK";//蓝牙门锁名称


    /**
     * OTA的type
     */
    public static final class OTAType{
        public static final int BOOT = 0;
        public static final int APP = 1;
    }

}
