/*
 * Holds one stay event as public fields. Every reference field here is declared bare, and the
 * constructor alone allocates them: the 128-byte name, UTC, the object and file records, the
 * 20-slot region and the 260-byte source name. It then fills each region slot. Any new reference
 * field therefore needs its own line in the constructor, or it starts as null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 
 *
 * <p>Description 滞留事件 CTTrafficStayReport</p>
 *
 */
public class DEV_EVENT_STAY_INFO implements Serializable{
	
	public static final long serialVersionUID = 1L;
	
	public int                 nChannelID ;                         //通道号                          	
    /**
     * Null until the constructor gives it a 128-byte buffer.
     */
    public byte[]                 szName ; //事件名称	
    public byte                   bEventAction;     //0:脉冲事件，1:持续性事件开始，2:持续性事件结束。      
    public NET_TIME_EX                UTC;                             //时间戳（单位是毫秒）	
    public int                 nEventID;   //事件Id	
	
    /***********************以下共用字段****************************************/
    public double                 PTS;        //时间戳(单位是毫秒)	
    public SDK_MSG_OBJECT        stuObject; 	//Object相关信息	
    public SDK_POINT[]            DetectRegion; 	//检测区域	
    /**
     * How many of the 20 DetectRegion slots hold region points; the slot count does not change
     * with it.
     */
    public int                   nDetectRegionNum; //检测区域点个数	
    public int                   dwSnapFlagMask;   //抓图标志	
    public byte                   byImageIndex;      //同一次抓图的第几张(和dwSequence一同使用)	
    public int                   nOccurrenceCount;  //此alarm为一次事件中的第几个。	
    public SDK_EVENT_FILE_INFO    stuFileInfo;  //事件相关的影像的信息	
    /****************************end*******************************************/
	
    public int                 nSourceIndex;      //区分是哪个相机上传，仅nSourceIndex为0 时才取uiDeviceClass和szSourceDevice
    public byte[]                 szSourceDevice; // 设备名称                             	
    
    
    public DEV_EVENT_STAY_INFO()
	{
	    this.szName = new byte[128];
	    this.UTC = new NET_TIME_EX();
	    
	    this.stuObject = new SDK_MSG_OBJECT();
	    // This is the one place that sets the region size, because the fill loop below reads
	    // DetectRegion.length rather than repeating 20.
	    this.DetectRegion = new SDK_POINT[20];
	    this.stuFileInfo = new SDK_EVENT_FILE_INFO();
	    
	    this.szSourceDevice = new byte[260];
	    
	    // Must run after the allocation above; reading length on a null array would throw
	    // NullPointerException.
	    for(int i=0; i < this.DetectRegion.length; ++i)
	    {
	    	this.DetectRegion[i] = new SDK_POINT();
	    }
	    
	}

}
