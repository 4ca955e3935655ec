/*
 * Serializable driver yawn record: extended alarm time, start/stop action, channel, event id, GPS
 * status and a millisecond PTS stamp, with the time and GPS objects allocated up front.
 */
package com.company.NetSDK;

import java.io.Serializable;

//打哈欠
public class ALARM_TRAFFIC_DRIVER_YAWN implements Serializable {
	public static final long serialVersionUID = 1L;
	public NET_TIME_EX        stuTime = new NET_TIME_EX();        // 报警时刻
	public int                nAction;          // 1-开始,2-停止
	public int                nChannelID;       // 通道号
	public int                nEventID;       // 事件id
	public NET_GPS_STATUS_INFO stuGPSStatus = new NET_GPS_STATUS_INFO(); // GPS状态信息
	public double             dbPTS;            // PTS时间戳, 单位:毫秒
}
