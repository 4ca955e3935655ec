/*
 * Holds one event's data as public fields with no logic. The name buffer is allocated at
 * declaration. The constructor creates UTC, the object and file records, the source-device buffer
 * and a 20-slot region, whose slots it then fills, leaving no reference field null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID, so the class shape is not hashed into the stream
 * identity.
 */
public class DEV_EVENT_TAIL_INFO implements Serializable{
	
	public static final long serialVersionUID = 1L;
	
	public int                  nChannelID;      //通道号                                                     	
    public byte[]                  szName = new byte[128];  //事件名称	
    public byte                   bEventAction;     //0:脉冲事件，1:持续性事件开始，2:持续性事件结束。      
    public NET_TIME_EX                UTC;     //时间戳（单位是毫秒）	 
    public int                   nEventID;  //事件Id	

    /***********************以下共用字段****************************************/
    public double                 PTS; //时间戳(单位是毫秒)	
    public SDK_MSG_OBJECT         stuObject; 	//Object相关信息	
    public SDK_POINT[]        	  DetectRegion;	//检测区域	
    /**
     * Number of used DetectRegion points, independent of the array's fixed length of 20.
     */
    public int                   nDetectRegionNum; //检测区域点个数	
    public int                   dwSnapFlagMask;   //抓图标志	
    public byte                   byImageIndex;      //同一次抓图的第几张(和dwSequence一同使用)	
    public int                   nOccurrenceCount;  //此alarm为一次事件中的第几个。	
    public SDK_EVENT_FILE_INFO	   stuFileInfo;  //事件相关的影像的信息	
    /****************************end*******************************************/


    public int                  nSourceIndex;  		// 区分是哪个相机上传，仅nSourceIndex为0 时才取uiDeviceClass和szSourceDevice
	public byte[]               szSourceDevice;   // 设备名称                             	


	public DEV_EVENT_TAIL_INFO(){
		super();
		UTC = new NET_TIME_EX();
		stuObject = new SDK_MSG_OBJECT();
		DetectRegion = new SDK_POINT[20];
		stuFileInfo = new SDK_EVENT_FILE_INFO();
		szSourceDevice = new byte[260];

		// The loop bound comes from the array itself, so changing the 20 on the allocation line
		// resizes both the array and the fill.
		for(int i=0; i < this.DetectRegion.length; ++i)
		{
			this.DetectRegion[i] = new SDK_POINT();
		}
	}
}
