/*
 * Serializable record of a front-end device network disconnect: channel, the device IP as a
 * 260-byte buffer, event time and a start/end action.
 */
package com.company.NetSDK;

import java.io.Serializable;

//前端设备断网事件内容
public class ALARM_FRONTDISCONNET_INFO implements Serializable {
	 public static final long serialVersionUID = 1L;
	public int                        nChannelID;           // 通道号
	public byte[]                     szIpAddress = new byte[260]; // 前端设备的IP地址
	public NET_TIME                   stuTime = new NET_TIME();    // 事件时间
	public int                        nAction;              // 事件动作，0表示持续性事件开始，1表示持续性事件结束
}
