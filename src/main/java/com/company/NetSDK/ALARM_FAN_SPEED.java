/*
 * Serializable record of a fan speed alarm: index, name bytes, measured speed, an alarm-or-recover
 * action and the report time.
 */
package com.company.NetSDK;

import java.io.Serializable;

//风扇速度事件
public class ALARM_FAN_SPEED implements Serializable {
    public static final long serialVersionUID = 1L;
    public int                dwIndex;            // 报警索引号从1开始
    /**
     * Fixed 64-byte name buffer, allocated with the object.
     */
    public byte[]             szName = new byte[64]; // 风扇名称
    public int                dwCurrent;          //测量所得风扇转速
    public int                dwAction;           //1:报警, 0:恢复期间（报警消失时）。
    public NET_TIME           stuTime = new NET_TIME();            //上报的时间
}
