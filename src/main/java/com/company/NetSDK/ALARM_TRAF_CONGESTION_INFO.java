/*
 * Serializable traffic congestion record: channel, lane, start time, a state counting minutes of
 * congestion or marking its end, and a level.
 */
package com.company.NetSDK;

import java.io.Serializable;

//交通拥堵事件
public class ALARM_TRAF_CONGESTION_INFO implements Serializable {
	public static final long serialVersionUID = 1L;
	public int                dwChannel;        // 事件发生的通道号
	public int                nDriveWayID;      // 车道序号
	public NET_TIME           stuTime = new NET_TIME();           // 拥堵起始时间
	public int                nState;           // 拥堵状态：0：拥堵1分钟开始，1：拥堵2分钟开始，2：拥堵3分钟开始，3：拥堵4分钟开始，4：拥堵5分钟开始，5：拥堵结束
	/**
	 * Ignore this when nState is 5, the end state.
	 */
	public int                nCongestionLevel; // 拥堵程度(位移):拥堵程度由轻到重为<0,1,2,3,4>; 拥堵结束时此值无效
}
