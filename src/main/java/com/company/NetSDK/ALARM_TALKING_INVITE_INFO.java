/*
 * Serializable record of an intercom invite: the caller's operation state as an int code and the
 * time.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 对讲邀请事件
public class ALARM_TALKING_INVITE_INFO implements Serializable {
	 public static final long serialVersionUID = 1L;
	public int                  emCaller;        // 邀请方当前操作状态
	public NET_TIME             stuTime = new NET_TIME();            // 当前时刻
}
