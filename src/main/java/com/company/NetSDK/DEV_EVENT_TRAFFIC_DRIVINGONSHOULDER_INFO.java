/*
 * Holds one event of a vehicle in the emergency lane as public fields. It follows the lane-change
 * event layout without the traffic-car record: the shared fields, a separate vehicle object,
 * picture resolution, lane, speed and a common-info record. The constructor creates every nested
 * record, leaving no reference field null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 
 *
 * <p>Description 占用应急车道事件 CTTrafficDrivingOnShoulder</p>
 *
 */
public class DEV_EVENT_TRAFFIC_DRIVINGONSHOULDER_INFO  implements Serializable{

	public static final long serialVersionUID = 1L;
	
	public int                 nChannelID;        //通道号                                                     	
	public byte[]              szName = new byte[128];  //事件名称	
	public byte                bEventAction;    //0:脉冲事件，1:持续性事件开始，2:持续性事件结束。      
	public NET_TIME_EX             UTC;     //时间戳（单位是毫秒）	 
	public int                nEventID;  //事件Id	

	/***********************以下共用字段****************************************/
	public double             PTS; //时间戳(单位是毫秒)	
	public SDK_MSG_OBJECT     stuObject;				//Object相关信息											  
	/**
	 * Allocated on its own in the constructor, independent of stuObject, so the two never share
	 * state.
	 */
	public SDK_MSG_OBJECT     stuVehicle;			//车身信息
	public int               dwSnapFlagMask;   //抓图标志	
	public byte              byImageIndex;      //同一次抓图的第几张(和dwSequence一同使用)	
	public SDK_EVENT_FILE_INFO stuFileInfo; //事件相关的影像的信息	
	/****************************end*******************************************/
	public SDK_RESOLUTION_INFO    stuResolution; //大图宽高 
	public int                   nLane;             //车道号	
	/**
	 * Like nLane, it stays 0 until filled, so 0 does not by itself mark a missing reading.
	 */
	public int                   nSpeed;            //车速
	
	/**
	 * Null until the constructor runs, which sets it last.
	 */
	public EVENT_COMM_INFO        stCommInfo; //公共参数信息	
	
	public DEV_EVENT_TRAFFIC_DRIVINGONSHOULDER_INFO() {
		super();
		UTC = new NET_TIME_EX();
		stuObject = new SDK_MSG_OBJECT();
		stuVehicle = new SDK_MSG_OBJECT();
		stuFileInfo = new SDK_EVENT_FILE_INFO();
		stuResolution = new SDK_RESOLUTION_INFO();
		stCommInfo = new EVENT_COMM_INFO();	
		
	}
}
