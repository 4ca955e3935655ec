/*
 * Holds one left-object event as public fields, with the same fields as the fire event class:
 * channel, time, target, file info and region polygon. The constructor fills all 20 DetectRegion
 * slots with empty points. Every other nested object is allocated at field initialization, so no
 * member of a fresh instance is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

//物品遗留 事件对应类型:EVENT_IVS_LEFTDETECTION,对应结构体: DEV_EVENT_LEFT_INFO
public class DEV_EVENT_LEFT_INFO implements Serializable  {

	
    public static final long serialVersionUID = 1L;
	
    public int                   nChannelID;                   // 事件的频道
    public int                   nEventID;                     // 对应事件类型
    public byte[]                 szName = new byte[128];             // 事件名称
    public byte                  bEventAction;                 // 0表示脉冲事件，1表示持续性事件开始，2表示持续性事件结束
    public NET_TIME_EX                UTC = new NET_TIME_EX();              // 事件发生的时间
    public double               PTS;                          // 显示时间戳(单位是毫秒)
    public byte                  byImageIndex;                 // 同一时间内图片索引   
    public int                   dwSnapFlagMask;               // 抓拍标志位,"或"操作后的值,抓拍原因的掩码,对应于EVENT_HANDLER::dwSnap
    public SDK_MSG_OBJECT           stuObject=new SDK_MSG_OBJECT();                     // 事件对象属性信息
    public SDK_EVENT_FILE_INFO     stuFileInfo=new SDK_EVENT_FILE_INFO();                   // 文件信息
    /**
     * Capacity is fixed at 20 points, so indexing up to nDetectRegionNum is only safe while that
     * count is at most 20.
     */
    public SDK_POINT[]          DetectRegion = new SDK_POINT[20];      // 事件发生的区域多边形
    public int                   nDetectRegionNum;             // 事件发生的区域顶点个数
    public int                   nOccurrenceCount;             // 事件发生次数
    public int                   nSourceIndex;                 // 相同事件源编号
    public byte []                szSourceDevice= new byte[260];      // 音视频数据源

    public DEV_EVENT_LEFT_INFO() {
        for(int i = 0; i < 20; i++) {
        	this.DetectRegion[i]=new SDK_POINT();
        }

    }
}
