/*
 * Serializable record of a SIP client connection state: channel and a one-byte status.
 */
package com.company.NetSDK;

import java.io.Serializable;

//SIP客户端连接事件
public class ALARM_SIP_STATE implements Serializable {
	 public static final long serialVersionUID = 1L;
	public int                nChannelID;       // 通道号
	public byte               byStatus;           // 0表示异常， 1表示正常
}
