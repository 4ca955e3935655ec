/*
 * Serializable holder for a disk alarm: channel, count of alarming drives and a per-drive state
 * bit mask.
 */
package com.company.NetSDK;

import java.io.Serializable;

//硬盘异常状态
public class ALARM_DISK_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nChannel;
    public int nHDDNumber;         // 当前报警HDD数(最大16)
    /**
     * Example: 5 (binary 101) has bits 0 and 2 set.
     */
    public int nHDDState;          // 设备HDD状态(每个bit为一个HDD,1为异常)
}
