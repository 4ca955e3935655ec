/*
 * Serializable record of a hard-braking event: current time, longitude and latitude as ints, a
 * 32-byte driver number and the current speed.
 */
package com.company.NetSDK;

import java.io.Serializable;

//急刹车事件
public class ALARM_HARD_BRAKING implements Serializable {	
	 public static final long serialVersionUID = 1L;
	public NET_TIME       stuCurTime = new NET_TIME();       // 当前时间
	public int            dwLongitude;      // 经度
	public int            dwLatidude;       // 纬度
	public byte[]         szDriverNo = new byte[32];  // 驾驶员工号
	public int            dwCurSpeed;       // 当前车速
}
