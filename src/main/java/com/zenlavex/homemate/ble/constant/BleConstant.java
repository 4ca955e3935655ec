package com.zenlavex.homemate.ble.constant;

/**
 * 蓝牙相关常量
 */

public class BleConstant {
    /**
     * 最大不输出输入码的次数
     */
    public static final int AUTHUNLOCK_NUMBER_MAXIMUM = 5;
}
