/*
 * Holds one traffic-control event as public fields. It has no detection region or occurrence
 * counter. szName is sized at declaration, so the constructor only has to create UTC, the object
 * record and the file record.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 
 *
 * <p>Description 交通管制 CTTrafficControlMsg</p>
 *
 */
public class DEV_EVENT_TRAFFICCONTROL_INFO implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public int                         nChannelID;                   //通道号                          	
    public byte[]                         szName = new byte[128];       //事件名称	
    public byte                           bEventAction;                 //0:脉冲事件，1:持续性事件开始，2:持续性事件结束。      
    public NET_TIME_EX                        UTC;                          //时间戳（单位是毫秒）	 
    public int                         nEventID;                     //事件Id	

    /***********************以下共用字段****************************************/
    public double                         PTS;                          //时间戳(单位是毫秒)	
    public SDK_MSG_OBJECT                 stuObject;                 	//Object相关信息	
    /**
     * Example: a mask of 3 has both bit 0 and bit 1 set, so the shot counts as both a normal and
     * an event-triggered capture. Test each flag with (dwSnapFlagMask & 1) and (dwSnapFlagMask &
     * 2).
     */
    public int                         dwSnapFlagMask;                //抓图标志    (按位):第零位为1表示普通抓图，第一位为1表示事件触发抓图   	
    public byte                        byImageIndex;             	  //同一次抓图的第几张(和dwSequence一同使用)	
    public SDK_EVENT_FILE_INFO            stuFileInfo;                 //事件相关的影像的信息	
	
	/**
	 * Each nested record is created here, so readers of a new instance never meet null.
	 */
	public DEV_EVENT_TRAFFICCONTROL_INFO() {
		   super();
		   this.UTC = new NET_TIME_EX();
		   this.stuObject = new SDK_MSG_OBJECT();
		   this.stuFileInfo = new SDK_EVENT_FILE_INFO();
	}

}
