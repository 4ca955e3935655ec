/*
 * Holds one parking-detection event as public fields that callers read or fill directly, with no
 * behaviour beyond construction. Field initializers and the constructor together allocate every
 * nested object and array slot up front, so a new instance has no null references and all numbers
 * at zero. The class is Serializable, so every non-transient field type it holds must also be
 * serializable for an instance to be written out.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 
 *
 * <p>Description 车辆停车检测事件 CTTrafficParkingDetectionMsg</p>
 *
 */
public class DEV_EVENT_PARKINGDETECTION_INFO implements Serializable{
	
	/**
	 * Fixing this constant means the serialized form is not identified by a value computed from
	 * the class shape; changing it stops older serialized instances from loading.
	 */
	public static final long serialVersionUID = 1L;
	public int					 nChannelID; //通道号                                                     	
    public byte[]                szName = new byte[128];     //事件名称
    public byte                  bEventAction;    //0:脉冲事件，1:持续性事件开始，2:持续性事件结束。	
    public NET_TIME_EX               UTC;  //时间戳（单位是毫秒）	
    public int                   nEventID; //事件Id	

    /***********************以下共用字段****************************************/
    public double                PTS;     //时间戳(单位是毫秒)	
    public SDK_MSG_OBJECT       stuObject = new SDK_MSG_OBJECT(); //Object相关信息	
    /**
     * Always 20 allocated points whatever nDetectRegionNum says, so the array length is not the
     * number of valid points.
     */
    public SDK_POINT[]           DetectRegion = new SDK_POINT[20];//检测区域	
    public int                   nDetectRegionNum; //规则线个数	
    public int                   dwSnapFlagMask;   //抓图标志	
    public byte                  byImageIndex;      //同一次抓图的第几张(和dwSequence一同使用)	
    public int                   nOccurrenceCount;  //此alarm为一次事件中的第几个。	
    public SDK_EVENT_FILE_INFO  stuFileInfo = new SDK_EVENT_FILE_INFO(); //事件相关的影像的信息	
    /****************************end*******************************************/	
    public int                  nSourceIndex;       // 区分是哪个相机上传，仅nSourceIndex为0 时才取uiDeviceClass和szSourceDevice
    public byte[]                  szSourceDevice= new byte[260];  //超速相机名称                         	

    public DEV_EVENT_PARKINGDETECTION_INFO(){
		super();
		// UTC is created here, while stuObject and stuFileInfo come from field initializers, which
		// run before this body; both routes leave them non-null.
		UTC = new NET_TIME_EX();

		// new SDK_POINT[20] alone holds only nulls, so each of the 20 slots gets an empty point.
		for(int i=0;i<20; i++){
			DetectRegion[i] = new SDK_POINT();
		}	
	}
}
