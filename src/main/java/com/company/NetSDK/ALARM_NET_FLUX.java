/*
 * Serializable record of a network traffic event: an action code, traffic in megabytes and the
 * time.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_NET_FLUX implements Serializable {
	public static final long serialVersionUID = 1L;
	public int                dwAction;      // 事件动作: 1脉冲
	public int                dwDataFlux;    // 流量数, MB
	public NET_TIME           stuTime = new NET_TIME();
}
