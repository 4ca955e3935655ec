/*
 * Serializable traffic exception record: channel, lane, start time and a state where 1 means
 * start, the reverse of several other records here.
 */
package com.company.NetSDK;

import java.io.Serializable;

//交通异常事件
public class ALARM_TRAF_EXCEPTION_INFO implements Serializable {
	public static final long serialVersionUID = 1L;
	public int                dwChannel;        // 事件发生的通道号
	public int                nDriveWayID;      // 车道号
	public NET_TIME           stuTime = new NET_TIME();       // 视频丢失起始时间
	public int                nState;           // 视频丢失状态：1为开始，0为结束
}
