/*
 * Serializable fatigue-driving record: start time, fatigue duration in seconds and a start/stop
 * action.
 */
package com.company.NetSDK;

import java.io.Serializable;

//疲劳驾驶事件
public class ALARM_TIREDDRIVE_INFO implements Serializable {
	 public static final long serialVersionUID = 1L;
	public NET_TIME          stTime = new NET_TIME();          // 起始时间
	public int               nDriveTime;       // 疲劳时间: 单位：秒
	public int               nAction;          // 1-开始,2-停止
}
