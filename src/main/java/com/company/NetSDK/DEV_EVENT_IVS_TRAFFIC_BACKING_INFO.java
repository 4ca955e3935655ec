/*
 * Holds one traffic reversing event as public fields. It groups a target record, a second record
 * in stuVehicle, file info, nested traffic-car data, picture resolution and common extension data.
 * Every nested object is allocated at field initialization and there are no object arrays, so the
 * class needs no constructor and a new instance has no null members.
 */
package com.company.NetSDK;

import java.io.Serializable;

//交通倒车事件回调数据。对应事件：EVENT_IVS_TRAFFIC_BACKING
public class DEV_EVENT_IVS_TRAFFIC_BACKING_INFO implements Serializable {
	
    public static final long serialVersionUID = 1L;
	
        public int            nChannelID;          // 事件的频道
        public int          nEventID;            // 对应事件类型
        public byte[]          szName = new byte[128];      // 事件名称
        public byte           bEventAction;        // 0表示脉冲事件，1表示持续性事件开始，2表示持续性事件结束
        public NET_TIME_EX         UTC= new NET_TIME_EX();     // 事件发生的时间
        public double        PTS;                 // 显示时间戳(单位是毫秒)
        public byte           byImageIndex;        // 同一时间内图片索引  
        public int            dwSnapFlagMask;      // 抓拍标志位,"或"操作后的值,抓拍原因的掩码,对应于EVENT_HANDLER::dwSnap
        public SDK_MSG_OBJECT    stuObject= new SDK_MSG_OBJECT();            // 事件对象属性信息
        public SDK_MSG_OBJECT    stuVehicle= new SDK_MSG_OBJECT();
        public SDK_EVENT_FILE_INFO  stuFileInfo=new SDK_EVENT_FILE_INFO();          // 文件信息
        public int            nLane;               // 车道号(1,2,3,...)
        /**
         * Check for -1 before doing arithmetic with this value, because -1 is a marker rather than
         * a speed.
         */
        public int            nSpeed;              // 车辆实时车速，单位:km/h。为-1表示没有车速
        public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO stTrafficCar= new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO();       // 交通车辆信息
        public SDK_RESOLUTION_INFO stuResolution= new SDK_RESOLUTION_INFO();      // 事件检测对应的图片分辨率
        public EVENT_COMM_INFO     stCommInfo= new EVENT_COMM_INFO();        // 公共扩展字段
        public int            nSequence;           // 事件序号
}
