/*
 * Holds one paste event as public fields with no logic of its own. The constructor and the field
 * initializers pre-allocate the name buffer, the object and file records and all 20 region points,
 * so none of them start as null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 
 *
 * <p>Description 贴条事件 CTTrafficCarPasteMsg</p>
 *
 */
public class DEV_EVENT_PASTE_INFO implements Serializable{

	public static final long serialVersionUID = 1L;
	
	 public int                  nChannelID;     //通道号
     public byte[]                 szName  = new byte[128];     //事件名称	
     public byte                   bEventAction;     //0:脉冲事件，1:持续性事件开始，2:持续性事件结束。      
     public NET_TIME_EX                UTC;             //时间戳（单位是毫秒）	
     public int                   nEventID; //事件Id	

     /***********************以下共用字段****************************************/
     public double                 PTS;                      //时间戳(单位是毫秒)
     public SDK_MSG_OBJECT        stuObject = new SDK_MSG_OBJECT();                        //Object相关信息
     public int                   dwSnapFlagMask;   //抓图标志	
     public byte                  byImageIndex;      //同一次抓图的第几张(和dwSequence一同使用)	
     public int                   nOccurrenceCount;  //此alarm为一次事件中的第几个。
     public SDK_EVENT_FILE_INFO   stuFileInfo = new SDK_EVENT_FILE_INFO(); //事件相关的影像的信息	
     /****************************end*******************************************/
     
     public SDK_POINT[]           DetectRegion = new SDK_POINT[20]; // 检测区域
     /**
      * Counts the used entries of DetectRegion, which always has 20 slots; a value of 4, for
      * example, leaves slots 4 to 19 outside the region.
      */
     public int                   nDetectRegionNum;     //检测区域点个数 

     public DEV_EVENT_PASTE_INFO() {
		super();
		// UTC has no field initializer, so this assignment is the only thing that keeps it
		// non-null after construction.
		UTC = new NET_TIME_EX();
		// Array creation gives 20 nulls; this loop replaces each one with an empty point.
		for(int i=0;i<20; i++){
				DetectRegion[i] = new SDK_POINT();
			}
		}


}
