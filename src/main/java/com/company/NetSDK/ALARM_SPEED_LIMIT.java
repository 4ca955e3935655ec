/*
 * Serializable speeding record: vehicle type and crossing text as 32-byte buffers, speed and limit
 * in km/h, time, an online flag and a position.
 */
package com.company.NetSDK;

import java.io.Serializable;

//超速
public class ALARM_SPEED_LIMIT implements Serializable {
	 public static final long serialVersionUID = 1L;
	public byte[]             szType = new byte[32];        // 车辆类型，例:小型汽车等，详见车辆类型描述
	public int                iSpeed;             // 车速, 单位km/h   
	public int                iSpeedLimit;        // 限速值, 单位km/h 
	/**
	 * Uses SDKDEVTIME rather than the NET_TIME most records here use; allocated with the object.
	 */
	public SDKDEVTIME         stTime = new SDKDEVTIME();              // 超速时间	
	public byte[]             szCrossingID = new byte[32];  // 路口说明，如："23号路口"
	public byte               bOffline;     //是否离线（0对应在线1对应离线）
	public int                dwLongitude;          // 经度
	public int                dwLatidude;           // 纬度
}
