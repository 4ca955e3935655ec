/*
 * Serializable record of a video source signal fault on a channel, with the event time and a
 * start/end action.
 */
package com.company.NetSDK;

import java.io.Serializable;

//视频源信号异常事件
public class ALARM_INPUT_SOURCE_SIGNAL_INFO implements Serializable {
	 public static final long serialVersionUID = 1L;
	public int                nChannelID;           // 通道号
	public NET_TIME           stuTime = new NET_TIME();             // 事件时间
	public int                nAction;              // 事件动作，0表示持续性事件开始，1表示持续性事件结束
}
