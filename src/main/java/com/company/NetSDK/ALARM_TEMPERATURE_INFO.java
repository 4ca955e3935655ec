/*
 * Serializable temperature alarm record: a 64-byte sensor name, the float temperature, an action,
 * the alarm time and the channel.
 */
package com.company.NetSDK;

import java.io.Serializable;

//温度报警事件
public class ALARM_TEMPERATURE_INFO implements Serializable {	
	public static final long serialVersionUID = 1L;
	public byte[]             szSensorName = new byte[64];  // 传感器名称，例如"Internal temperature sensor" "External temperature"
	public float              fTemperature;       // 实际温度，单位度
	/**
	 * Both 0 and 2 mean recovery, so test for 1 to detect an active alarm.
	 */
	public int                nAction;            // 动作：0/2表示温度过高事件恢复，1表示温度过高事件发生
	public NET_TIME           stTime = new NET_TIME();          // 报警时间
	public int                nChannelID;         // 通道号
}
