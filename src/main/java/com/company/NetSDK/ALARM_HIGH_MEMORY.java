/*
 * Serializable record of a low free memory event: free kilobytes, an action code and the time.
 */
package com.company.NetSDK;

import java.io.Serializable;

//可用内存过低事件
public class ALARM_HIGH_MEMORY implements Serializable {
	public static final long serialVersionUID = 1L;
	public int                nUsed;         // 可用内存 KB 
	public int                ActionType;    // 0 断开 1 连接
	public NET_TIME           stuTime = new NET_TIME();  // 当前时刻
}
