package com.company.NetSDK;

import java.io.Serializable;

/**
 * <p>视频分辨率<p/>
 *
 * */
public class DEV_VIDEOOUT_INFO implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/** dwImageSizeMask 视频分辨率掩码;位0:D1;
	 * 位1:HD1(程序无需支持,使用位2即可);
	 * 位2:BCIF;位3:CIF;
	 * 位4:QCIF;位5: VGA(640*480);
	 * 位6: QVGA(320*240);位7: SVCD(480*480);
	 * 位8:QQVGA(160*128);位9-23 保留
	 **/	
	public int dwImageSizeMask;
    
	/** dwVideoStandardMask 视频制式掩码,位0: PAL;
	 * 位1: NTSC;程序对于不支持的掩码,采用默掩码取当前设备掩码
	 * 取正确值即可.
	 **/ 	
	public int dwVideoStandardMask;	
	
	/** nImageSize 当前图像大小
	 **/ 	
	public int nImageSize;
	
	/** nVideoStandard 当前制式,采用掩码取正确值即可,不需要理解其意义
	 **/	
	public int nVideoStandard;

}
