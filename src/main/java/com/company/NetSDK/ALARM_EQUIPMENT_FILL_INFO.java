/*
 * Serializable record of the standby out-of-stock event: channel, lane, time and a start/end
 * state.
 */
package com.company.NetSDK;

import java.io.Serializable;

//待机缺货报警事件   
public class ALARM_EQUIPMENT_FILL_INFO implements Serializable
{
    public static final long serialVersionUID = 1L;
    public int                dwChannel;     //事件发生的通道号
    public int                nDriveWayID;     //车道编号
    /**
     * Allocated eagerly, so the time is never null.
     */
    public NET_TIME           stuTime = new NET_TIME();          //时间
    public int                nState;          //状态( 0 开始， 1 结束)
}
