/*
 * Holds one traffic queue-detection event as public fields. Unlike the sibling event classes, it
 * carries no detection region, only stuDetectLine, which always holds exactly two points created
 * at declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 
 *
 * <p>Description 交通排队检测事件 CTTrafficQueueDetectionMsg</p>
 *
 */
public class DEV_EVENT_QUEUEDETECTION_INFO implements Serializable{
	
	public static final long serialVersionUID = 1L;
	
	public int                nChannelID; // 通道号
    public byte[]               szName = new byte[128];  // 事件名称
    public byte                 bEventAction;     // 0:脉冲事件，1:持续性事件开始，2:持续性事件结束。
    public NET_TIME_EX              UTC; // 时间戳（单位是毫秒)
    public int                 nEventID;   // 事件Id	

    /***********************以下共用字段****************************************/
    public double              PTS; // 时间戳(单位是毫秒)	
    public SDK_EVENT_FILE_INFO stuFileInfo = new SDK_EVENT_FILE_INFO(); //事件相关的影像的信息	
    /****************************end*******************************************/	
    public SDK_POINT[]          stuDetectLine = new SDK_POINT[]{new SDK_POINT(), new SDK_POINT()}; // 规则线坐标
    public int                 nOccurrenceCount; // 此alarm为一次事件中的第几个。
    
    public DEV_EVENT_QUEUEDETECTION_INFO() {
		super();
		// UTC is the only reference field not allocated at declaration; without this line it would
		// be null.
		UTC = new NET_TIME_EX();
	}
}
