package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ALARM_FAULT_STATE implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * Each count field gives how many entries of the array below it are valid; a count must not
     * exceed its array length (4, 256, 256, 128 and 128).
     */
    public int nBell; // 蜂鸣器个数
    public int[] anBellState = new int[4]; // 蜂鸣器状态, 0-无效 1-正常 2-故障
    public int nFaultKeyboard; // 拨盘故障总数
    public int[] anFaultKeyboard = new int[256]; // 拨盘故障状态, 0-正常 1-故障
    public int nTamperKeyboard; // 拨盘防拆总数
    public int[] anTamperKeyboard = new int[256]; // 拨盘防拆状态, 0-正常 1-故障
    public int nShortOutSensor; // 防区短路故障总数
    public int[] anShortOutSensor = new int[128]; // 防区短路故障状态, 0-正常 1-故障
    public int nTamperSensor; // 防区防拆总数
    public int[] anTamperSensor = new int[128]; // 防区防拆状态, 0-正常 1-故障
    /**
     * Bit mask, with one bit per device: for example, a value of 5 sets bits 0 and 2, marking
     * those two devices as faulty.
     */
    public int nConnectFaultState; // 有线/无线连接状态，按位表示对应设备连接状态,0-正常; 1-故障
}
