package com.company.NetSDK;

import java.io.Serializable;

//烟感温感状态
public class ALARM_SMOKE_SENSOR implements Serializable {	
	 public static final long serialVersionUID = 1L;
	public int                  nChannel;            // 烟话通道号
	public NET_TIME             stuCurTime = new NET_TIME();              // 当前时间
	/**
	 * bySmoke and byHighTemperature are independent 0/1 flags, so both can be set at once.
	 */
	public byte                 bySmoke;             // 是否检测到烟雾    0：否， 1：是
	public byte                 byHighTemperature;   // 是否检测到高温    0：否， 1：是
}
