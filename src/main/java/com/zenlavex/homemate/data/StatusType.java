/*
 * Int codes for the kind of value a status carries; 0 to 3 are consecutive, while BLE_LOCK_STATUS
 * sits apart at 107.
 */
package com.zenlavex.homemate.data;

/**
 * 实际执行类型
 */
public class StatusType {
    public static final int ON_OFF_STATUS = 0;//开关
    public static final int RANGE_STATUS = 1;//范围值，如灯光强度值
    public static final int RGB_STATUS = 2;//Rgb值，如彩灯

    public static final int SECURITY_STATUS = 3;//安防类设备撤布防，告警状态
    public static final int BLE_LOCK_STATUS = 107;//门锁状态
}
