/*
 * Serializable hot-spot temperature alarm on a channel: action, the measured float value with its
 * unit code, and the spot's coordinate.
 */
package com.company.NetSDK;

import java.io.Serializable;

//热点温度报警
public class ALARM_HOTSPOT_WARNING_INFO implements Serializable {	
	public static final long serialVersionUID = 1L;
	public int                nChannelID;           // 通道号
	public int                nTemperatureUnit;     // 温度单位，详见 EM_TEMPERATURE_UNIT
	public int                nAction;              // 动作
	public float              fHotSpotValue;        // 测量得到的温度, nTemperatureUnit 配合解析
	/**
	 * Allocated eagerly, so it is never null.
	 */
	public SDK_POINT          stuCoordinate = new SDK_POINT();
}
