/*
 * Holds one electric-spark event as public fields. It has a single target record and a single
 * file-info object instead of arrays, so it needs no constructor to fill slots.
 */
package com.company.NetSDK;

import java.io.Serializable;

//电火花
public class DEV_EVENT_ELECTROSPARK_INFO implements Serializable {

	
    public static final long serialVersionUID = 1L;
	
    public int                   nChannelID;                   // 事件的频道
    public int                   nEventID;                     // 对应事件类型
    public byte[]                 szName = new byte[128];             // 事件名称
    public byte                  bEventAction;                 // 0表示脉冲事件，1表示持续性事件开始，2表示持续性事件结束
    public NET_TIME_EX                UTC;                          // 事件发生的时间
    public double               PTS;                          // 显示时间戳(单位是毫秒)
    public byte                  byImageIndex;                 // 同一时间内图片索引  
    public int                   dwSnapFlagMask;               // 抓拍标志位,"或"操作后的值,抓拍原因的掩码,对应于EVENT_HANDLER::dwSnap
    /**
     * Allocated at field initialization, so a new instance already has an empty target record
     * ready to fill.
     */
    public SDK_MSG_OBJECT           stuObject= new SDK_MSG_OBJECT();                     // 检测目标信息
    public SDK_EVENT_FILE_INFO     stuFileInfo= new SDK_EVENT_FILE_INFO();                   // 文件信息

}
