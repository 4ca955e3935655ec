/*
 * Holds one crowd-gathering event as public fields, with up to 16 detected objects alongside a
 * 20-point region. Allocation is split: field initializers create the name, the source-device
 * buffer and both arrays, and the constructor creates UTC and stuFileInfo, then fills every array
 * slot. After construction no reference field is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 
 *
 * <p>Description 人员聚集滞留事件 CTHumanAggregationReport</p>
 *
 */
public class DEV_EVENT_RIOTERL_INFO implements Serializable{

	public static final long serialVersionUID = 1L;
	
	public int                  nChannelID; //通道号                          	
    public byte[]                    szName = new byte[128]; // 事件名称
    public byte                   bEventAction; // 0:脉冲事件，1:持续性事件开始，2:持续性事件结束。      
    public NET_TIME_EX                UTC; //时间戳（单位是毫秒）	
    public int                   nEventID;   //事件Id	
   
    /***********************以下共用字段****************************************/
    public double                 PTS;  //时间戳(单位是毫秒)	
    public SDK_POINT[]            DetectRegion = new SDK_POINT[20]; //检测区域	
    public int                   nDetectRegionNum; //规则线个数	
    public int                   dwSnapFlagMask;   //抓图标志	
    public byte                   byImageIndex;      //同一次抓图的第几张(和dwSequence一同使用)	
    public int                   nOccurrenceCount;  //此alarm为一次事件中的第几个。	
    /**
     * Declared bare; the constructor is what creates it.
     */
    public SDK_EVENT_FILE_INFO    stuFileInfo; //事件相关的影像的信息	
    /****************************end*******************************************/
    
    public int                   nObjectNum;                // 检测目标数
    public SDK_MSG_OBJECT[]       stuObjectIDs= new SDK_MSG_OBJECT[16]; //检测对象
    public int                   nSourceIndex;              //区分是哪个相机上传，仅nSourceIndex为0 时才取uiDeviceClass和szSourceDevice
    public byte[]                    szSourceDevice = new byte[260];  //管理相机或其他相机名称作为来源                          	


    public DEV_EVENT_RIOTERL_INFO() {
		super();
		UTC = new NET_TIME_EX();
		stuFileInfo = new SDK_EVENT_FILE_INFO();

		// The bounds 20 and 16 are written out and must match the array sizes above: a larger
		// bound would throw ArrayIndexOutOfBoundsException, and a smaller one would leave trailing
		// null slots.
		for (int i = 0; i < 20; i++) {
			DetectRegion[i] = new SDK_POINT();
		}
		for (int i = 0; i < 16; i++) {
			stuObjectIDs[i] = new SDK_MSG_OBJECT();
		}
	}

}
