/*
 * Serializable winding-event record with channel, lane and winding IDs, a preallocated event time
 * and a counter signal state.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：绕桩事件
 */
public class ALARM_WINGDING_INFO implements Serializable {
    public static final long serialVersionUID = 1L;

    public int dwChannel; // 通道号
    public int nDriveWayID; // 车道号
    public int nWindingID; // 绕桩ID
    public NET_TIME stuTime = new NET_TIME(); // 事件发生的时间
    public int nState; // 绕桩计数信号状态
}
