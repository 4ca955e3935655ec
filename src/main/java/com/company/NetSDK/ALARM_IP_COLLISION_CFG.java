/*
 * Serializable setting for the IP collision event: an enable flag plus its handling actions,
 * created non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_IP_COLLISION_CFG implements Serializable {
	public static final long serialVersionUID = 1L;
	public boolean bEnable; // 是否支持事件
	public SDK_MSG_HANDLE        struHandle = new SDK_MSG_HANDLE(); // 处理动作,
	public ALARM_IP_COLLISION_CFG(){}
}
