/*
 * Basic device description made of a 48-byte serial number buffer, byte-sized port, disk and
 * channel counts, and a byte type code.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设备信息
 */
public class NET_DEVICEINFO implements Serializable {

    public static final long serialVersionUID = 1L;

    public byte[] sSerialNumber = new byte[48];	// 序列号

    /**
     * 报警输入个数
     */
    public byte byAlarmInPortNum;

    /**
     * 报警输出个数
     */
    public byte byAlarmOutPortNum;

    /**
     * 硬盘个数
     */
    public byte byDiskNum;

    /**
     * 设备类型 见枚举 EM_NET_DEVICE_TYPE
     */
    public byte byDVRType;

    /**
     * 通道个数
     */
    public byte byChanNum;
}
