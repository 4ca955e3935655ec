/*
 * Serializable record of a high CPU usage event: percentage used, an action code and the time.
 */
package com.company.NetSDK;

import java.io.Serializable;

//CPU占用率过高事件
public class ALARM_HIGH_CPU implements Serializable {
	 public static final long serialVersionUID = 1L;
	public int                nUsed;         // CPU占用率, %
	public int                ActionType;    // 0 断开 1 连接
	public NET_TIME           stuTime = new NET_TIME();  // 当前时刻
}
