package com.company.NetSDK;

import java.io.Serializable;

//车道车流量信息上传
public class ALARM_TRAFFIC_FLUX_LANE_INFO implements Serializable {
	public static final long serialVersionUID = 1L;
	public NET_TIME           stuCurTime = new NET_TIME();        // 当前时间
	/**
	 * Lane numbers start at 1, unlike the channel numbers elsewhere, which start at 0.
	 */
	public int                nLane;            // 车道号(从1开始)
	public int                nFlow;            // 车道流量, 单位：1/km/h
	/**
	 * nState rises from 0 for light traffic to 3 for very heavy traffic.
	 */
	public int                nState;           // nState = 0当前流量状态较低
											    //nState = 1当前流量状态一般
											    //nState = 2当前流量状态较高
											    //nState = 3当前流量状态很高                  
}
