/*
 * Serializable record of an overload event, laid out like the hard-braking record: time, position,
 * a 32-byte driver number and speed.
 */
package com.company.NetSDK;

import java.io.Serializable;

//超载事件
public class ALARM_OVER_LOADING implements Serializable {
	 public static final long serialVersionUID = 1L;
	public NET_TIME        stuCurTime = new NET_TIME();       // 当前时间
	public int             dwLongitude;      // 经度
	public int             dwLatidude;       // 纬度
	public byte[]          szDriverNo = new byte[32];  // 驾驶员工号
	public int             dwCurSpeed;       // 当前车速
}
