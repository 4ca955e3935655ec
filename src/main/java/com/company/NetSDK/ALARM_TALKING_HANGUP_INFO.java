/*
 * Serializable record of an intercom hang-up, holding only the time, allocated non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 对讲挂断事件
public class ALARM_TALKING_HANGUP_INFO implements Serializable {
	 public static final long serialVersionUID = 1L;
	public NET_TIME            stuTime = new NET_TIME();        // 当前时刻
}
