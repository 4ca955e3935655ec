/*
 * Holds one illegal lane-change event as public fields. Beyond the shared event block, it adds a
 * separate vehicle-body object, a traffic-car record, picture resolution, lane, speed and a
 * common-info record. The constructor creates every nested record, so a new instance has all
 * reference fields set and all numbers at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 车辆违法变道事件 CTTrafficCrossLane
 *
 */
public class DEV_EVENT_TRAFFIC_CROSSLANE_INFO implements Serializable{

	public static final long serialVersionUID = 1L;
	
	public int                    nChannelID;        //通道号                                                     	
	public byte[]                 szName = new byte[128];  //事件名称	
	public byte                   bEventAction;    //0:脉冲事件，1:持续性事件开始，2:持续性事件结束。      
	public NET_TIME_EX                UTC;     //时间戳（单位是毫秒）	 
	public int                   nEventID;  //事件Id	

    /***********************以下共用字段****************************************/
	public double                PTS; //时间戳(单位是毫秒)	
	public SDK_MSG_OBJECT        stuObject;				//Object相关信息											  
	/**
	 * A second SDK_MSG_OBJECT, distinct from stuObject; the two are allocated separately, so
	 * writing one never changes the other.
	 */
	public SDK_MSG_OBJECT        stuVehicle;			//车身信息
	public int                 dwSnapFlagMask;   //抓图标志	
	public byte                byImageIndex;      //同一次抓图的第几张(和dwSequence一同使用)	
    public SDK_EVENT_FILE_INFO    stuFileInfo; //事件相关的影像的信息	
    /****************************end*******************************************/
    
	public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO stuTrafficCar;//车辆相关信息
	public SDK_RESOLUTION_INFO    stuResolution;          //大图宽高	
	/**
	 * nLane and nSpeed are plain ints that stay 0 until filled, so 0 alone cannot tell an unset
	 * value from a real one.
	 */
	public int                   nLane;             //车道号	
	public int                   nSpeed;            //车速
	
	public EVENT_COMM_INFO         stCommInfo;   // 公共参数信息	
	
	/**
	 * Only szName has an initializer, so any new reference field added to this class needs a
	 * matching line here or it stays null.
	 */
	public DEV_EVENT_TRAFFIC_CROSSLANE_INFO() {
		super();
		UTC = new NET_TIME_EX();
		stuObject = new SDK_MSG_OBJECT();
		stuVehicle = new SDK_MSG_OBJECT();
		stuFileInfo = new SDK_EVENT_FILE_INFO();
		stuTrafficCar = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO();
		stuResolution = new SDK_RESOLUTION_INFO();
		stCommInfo = new EVENT_COMM_INFO();
		
	}

}
