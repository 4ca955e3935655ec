/*
 * Serializable record of a power fault: event time, two int codes read through the named enums,
 * and a stop/start/pulse action.
 */
package com.company.NetSDK;

import java.io.Serializable;

////////////////电源故障报警事件////////////////////////////////////////////////////////////////////////////
public class ALARM_POWERFAULT_INFO implements Serializable {
	public static final long serialVersionUID = 1L;
	public NET_TIME           stuTime = new NET_TIME();             // 事件时间
	public int                emPowerFaultEvent;    // 故障现象 EM_POWERFAULTEVENT_TYPE
    public int                emPowerType;          // 故障类型 EM_POWERFAULT_TYPE
    public int                nAction;              // 事件动作 0:停止 1:开始 2:脉冲
}
