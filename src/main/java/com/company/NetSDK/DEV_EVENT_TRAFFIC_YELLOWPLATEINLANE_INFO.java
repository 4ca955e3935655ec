/*
 * Holds one yellow-plate-in-lane traffic event as public fields: channel, name, action, snapshot
 * index and flags, event id, timing, lane and speed, plus nested object, vehicle, picture,
 * resolution, vehicle detail and common records. The name sits in a fixed 128-byte buffer. The
 * constructor creates every nested record, so none is null at first.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 事件处理信息回调
 */
public class DEV_EVENT_TRAFFIC_YELLOWPLATEINLANE_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nChannelID; 			   // 通道号
    /**
     * Event name is kept as raw bytes in a fixed 128-byte buffer that is allocated with the
     * object.
     */
    public byte[] szName = new byte[128];
    /**bEventAction  表示事件动作,0表示脉冲事件,1表示持续性事件开始,2表示持续性事件结束*/
    public byte     bEventAction;
    /**byImageIndex 抓拍序号，用于一次号召抓取多张图片的情况*/
    public byte byImageIndex;
    /**dwSnapFlagMask 抓拍标记(按位),具体见NET_RESERVED_COMMON*/
    public int dwSnapFlagMask;
    /**nEventID 标识密码事件设备本地通道中唯一的事件标识号*/
    public  int	   nEventID;
    public NET_TIME_EX    UTC; 			///< 事件发生的时间
    public double	PTS;   					/// 内部使用
    public int nLane; 			 	// 车道号，表示事件所发生的车道编号
    ///////////////////////////安跟事件数据//////////////////////
    //检测到的物体
    public SDK_MSG_OBJECT   stuObject;
    public int nSpeed;			 //  车辆速度信息
    public SDK_MSG_OBJECT	stuVehicle;    //单个车辆信息
    public SDK_EVENT_FILE_INFO stuFileInfo;		///< 图片信息
    public SDK_RESOLUTION_INFO stuResolution; // <图片分辨率
    public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO stTrafficCar;  //车辆信息
    public EVENT_COMM_INFO stCommInfo;               ///< 公共信息

    /**
     * Creates the seven nested records, so callers can fill them without checking for null.
     */
    public  DEV_EVENT_TRAFFIC_YELLOWPLATEINLANE_INFO() {
        UTC = new NET_TIME_EX();
        stuObject = new SDK_MSG_OBJECT();
        stuVehicle = new SDK_MSG_OBJECT();
        stuFileInfo = new SDK_EVENT_FILE_INFO();
        stuResolution = new SDK_RESOLUTION_INFO();
        stTrafficCar = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO();
        stCommInfo = new EVENT_COMM_INFO();
    }
}
