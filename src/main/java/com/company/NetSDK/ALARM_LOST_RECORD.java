package com.company.NetSDK;

import java.io.Serializable;

//录像丢失事件
public class ALARM_LOST_RECORD implements Serializable {
	public static final long serialVersionUID = 1L;
	/**
	 * As a Java int, 0xFFFFFFFF is -1, which means all channels.
	 */
	public int                nChannelID;     // 视频通道：从0开始，若为0xFFFFFFFF则为全部通道
	public int                nStreamType;    // 码流类型：0 主码流;1 辅码流1;2 辅码流2
	public int                ActionType;     //  0 断开 1 连接
	public NET_TIME           stuTime = new NET_TIME();       // 当前时刻
}
