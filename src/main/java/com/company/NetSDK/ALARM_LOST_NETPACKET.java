package com.company.NetSDK;

import java.io.Serializable;

//网络丢包事件
public class ALARM_LOST_NETPACKET implements Serializable {
	 public static final long serialVersionUID = 1L;
	/**
	 * As a Java int, 0xFFFFFFFF is -1, so compare against -1 or 0xFFFFFFFF rather than a positive
	 * number.
	 */
	public int                nChannelID;     // 视频通道：从0开始，若为0xFFFFFFFF则为全部通道
	public int                nStreamType;    // 码流类型：0 主码流;1 辅码流1;2 辅码流2
	/**
	 * The IP address is a fixed 16-byte text buffer.
	 */
	public byte[]             szRemoteIP = new byte[16];  // 接收端的IP，仅用于注册模式中搜寻时 
	public int                dwRemotePort;   // 接收端的Port，仅用于注册模式中搜寻时
	public int                ActionType;     // 0 断开 1 连接
	public NET_TIME           stuTime = new NET_TIME();       // 当前时刻
}
