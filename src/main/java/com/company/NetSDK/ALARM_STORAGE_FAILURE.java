/*
 * Serializable record of a storage connection failure: connection number, server address and
 * protocol as byte buffers, port, a connect/disconnect action and the time.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_STORAGE_FAILURE implements Serializable {
	 public static final long serialVersionUID = 1L;
	public int                nChannel;       // 连接编号
	public byte[]             szServerAddr = new byte[64];  // 目标服务器地址
	public int                dwPort;         // 端口号
	public byte[]             szProtocol = new byte[128];   // 协议类型
	public int                ActionType;     // 0 断开 1 连接
	public NET_TIME           stuTime = new NET_TIME();       // 当前时刻
}
