/*
 * Holds one moving-object event as public fields: the same fields as the left-object event plus a
 * target track. Two fixed 20-point arrays, the region polygon and the track, are both filled with
 * empty points by the constructor. nDetectRegionNum and nTrackLineNum give how many points of each
 * are used. All other nested objects are allocated at field initialization, so a fresh instance
 * has no null members.
 */
package com.company.NetSDK;

import java.io.Serializable;

//运动目标 事件对应类型: EVENT_IVS_MOVEDETECTION,对应结构体:DEV_EVENT_MOVE_INFO
public class DEV_EVENT_MOVE_INFO implements Serializable {

	
    public static final long serialVersionUID = 1L;
	
	    public int                   nChannelID;                   // 事件的频道
        public int                   nEventID;                     // 对应事件类型
        public byte[]                 szName= new byte[128];               // 事件名称
        public byte                  bEventAction;                 // 0表示脉冲事件，1表示持续性事件开始，2表示持续性事件结束
        public NET_TIME_EX                UTC=new NET_TIME_EX();              // 事件发生的时间
        public double               PTS;                          // 显示时间戳(单位是毫秒)
        public byte                  byImageIndex;                 // 同一时间内图片索引   
        public int                   dwSnapFlagMask;               // 抓拍标志位,"或"操作后的值,抓拍原因的掩码,对应于EVENT_HANDLER::dwSnap
        public SDK_MSG_OBJECT           stuObject= new SDK_MSG_OBJECT();                     // 事件对象属性信息
        public SDK_EVENT_FILE_INFO     stuFileInfo=new SDK_EVENT_FILE_INFO();                   // 文件信息
        public SDK_POINT[]         DetectRegion = new SDK_POINT[20];      // 事件发生的区域多边形
        public int                   nDetectRegionNum;             // 事件发生的区域顶点个数
        public int                   nOccurrenceCount;             // 事件发生次数
        public int                   nSourceIndex;                 // 相同事件源编号
        public byte []                szSourceDevice= new byte[260];      // 音视频数据源
        /**
         * Sized separately from DetectRegion even though both hold 20; each constructor loop uses
         * its own literal bound.
         */
        public SDK_POINT[]         stuTrackLine = new SDK_POINT[20];;            // 目标运动轨迹
        public int                   nTrackLineNum;                // 目标运动轨迹结构体数组大小 

        
        public DEV_EVENT_MOVE_INFO() {
            for(int i = 0; i<20; i++) {
            	this.DetectRegion[i]=new SDK_POINT();
            	
            }
            // Without this second loop the track slots would stay null while the region slots are
            // filled.
            for(int i = 0; i<20; i++) {
            	this.stuTrackLine[i]=new SDK_POINT();
            }

        }
}
