/*
 * Integer codes for the device type, which the class link ties to NET_DEVICEINFO.byDVRType. The
 * values shown run without gaps from 1 to 57, and NET_PRODUCT_NONE = 0, placed at the end, stands
 * for an unknown device. Every constant has its own value, and all of them fit in a signed byte,
 * so a byte field widens to the matching int when compared with ==. Some pairs share a description
 * but differ in value, for example NET_SVR_SERIAL is 29 and NET_SVR_BS is 30, so callers must test
 * the exact code rather than the meaning.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * {@link NET_DEVICEINFO#byDVRType} 枚举值 
 */
public class NET_DEVICE_TYPE implements Serializable {
    public static final long serialVersionUID = 1L;
    
	/** 非实时MACE产品 */
    public final static int NET_DVR_NONREALTIME_MACE = 1;	 
    /** 非实时产品 */
    public final static int NET_DVR_NONREALTIME      = 2;	
    /** 网络视频服务器 */
    public final static int NET_NVS_MPEG1            = 3;	 
    /** MPEG1二路录像机 */
    public final static int NET_DVR_MPEG1_2          = 4;	
    /** MPEG1八路录像机 */
    public final static int NET_DVR_MPEG1_8          = 5;	
    /** MPEG4八路录像机 */
    public final static int NET_DVR_MPEG4_8          = 6;	
    /** MPEG4十六路录像机 */
    public final static int NET_DVR_MPEG4_16         = 7;
    /**
     * Value 8 continues the consecutive run after NET_DVR_MPEG4_16 = 7. Renumbering it would
     * change which received codes match.
     */
    public final static int NET_DVR_MPEG4_SX2        = 8;
    /** MPEG4 N9五路 */
    public final static int NET_DVR_MPEG4_ST2        = 9;
    /** MPEG4 3G五路 */
    public final static int NET_DVR_MPEG4_SH2        = 10;
    /** MPEG4 GBE 流媒体五路 */
    public final static int NET_DVR_MPEG4_GBE        = 11;
    /** MPEG4 NVSII 流媒体四路 */
    public final static int NET_DVR_MPEG4_NVSII      = 12;      
    /** MPEG4 标准新流媒体五路 */
    public final static int NET_DVR_STD_NEW          = 13;        
    /** MPEG4 网络硬盘录像机 */
    public final static int NET_DVR_DDNS             = 14;        
    
    /** BSC-ATM 类型2 */
    public final static int NET_DVR_ATM			     = 15;    

    /** BSC-NB 类型3 */
    public final static int NET_NB_SERIAL			 = 16;  

    /** BSC-LN 类型4 */
    public final static int NET_LN_SERIAL			 = 17;       
    
    /** 百万吧 */
    public final static int NET_BAV_SERIAL			 = 18;       
    
    /** 10线程 */
    public final static int NET_SDIP_SERIAL			 = 19;  
    
    /** 智能IPC */
    public final static int NET_IPC_SERIAL			 = 20;    
    
    /** 二代微型硬盘录像机 */
    public final static int NET_NVS_B				 = 21; 
    /** 二代微型硬盘录像机 手机可以看 */
    public final static int NET_NVS_C				 = 22;
    /** 二代微型硬盘录像机 手机不可以看*/
    public final static int NET_NVS_S				 = 23;
    /** 目前未知 */
    public final static int NET_NVS_E				 = 24;
    /** 三代，只支持3.0协议 */
    public final static int NET_DVR_NEW_PROTOCOL	 = 25;
    /** 10线程 */
    public final static int NET_NVD_SERIAL			 = 26;
    /** N5阵列 */
    public final static int NET_DVR_N5				 = 27;
    /** 混合DVR */
    public final static int NET_DVR_MIX_DVR			 = 28;
    /** 服务器 */
    public final static int NET_SVR_SERIAL			 = 29;
    /** 服务器 */
    public final static int NET_SVR_BS				 = 30;
    /** NVR系列 */
    public final static int NET_NVR_SERIAL			 = 31;
    /** N51阵列 */
    public final static int NET_DVR_N51				 = 32;
    /** ITSE 卡口智能分析仪 */
    public final static int NET_ITSE_SERIAL			 = 33;
    /** 行车检测的设备 */
    public final static int NET_ITC_SERIAL			 = 34;
    /** HWS */
    public final static int NET_HWS_SERIAL			 = 35;
    /** 紧急录像球 */
    public final static int NET_PVR_SERIAL			 = 36;
    /** 智能服务器 */
    public final static int NET_IVS_SERIAL			 = 37;
    /** 智能回放盒子 */
    public final static int NET_IVS_B				 = 38;
    /** 前端智能服务器 */
    public final static int NET_IVS_F				 = 39;
    /** 视频质量诊断服务器 */
    public final static int NET_IVS_V				 = 40;
    /** 矩阵 */
    public final static int NET_MATRIX_SERIAL		 = 41;
    /** 6路解码的N5 */
    public final static int NET_DVR_N52				 = 42;
    /** 56路解码的N5 */
    public final static int NET_DVR_N56				 = 43;
    
    /**
     * Value 44 lies between NET_DVR_N56 = 43 and NET_IVS_PC = 45. The number is what gets compared
     * against reported codes, so it must stay fixed.
     */
    public final static int NET_ESS_SERIAL			 = 44;
    
    /** 前端智能分析仪, 如人流量统计仪 */
    public final static int NET_IVS_PC				 = 45;
    
    /** PC-NVR */
    public final static int NET_PC_NVR				 = 46;
    
    /**
     * Value 47 is matched only by exact equality against the reported type code.
     */
    public final static int NET_DSCON				 = 47;
    
    /** EVS系列 */
    public final static int NET_EVS					 = 48;
    
    /** 智能视频综合平台 */
    public final static int NET_EIVS				 = 49;  
    
    /**
     * Value 50 follows NET_EIVS = 49. As with every constant here, only the number is compared,
     * never the name.
     */
    public final static int NET_DVR_N6				 = 50;
    
    /** 通用设备云镜 */
    public final static int NET_UDS					 = 51;
    
    /** AF6016 */
    public final static int NET_AF6016				 = 52;
    
    /** AS5008 */
    public final static int NET_AS5008				 = 53;
    
    /** AH2008 */
    public final static int NET_AH2008				 = 54;
    
    /** 云台控制器 */
    public final static int NET_A_SERIAL			 = 55;
    
    /** 监控设备综合服务平台系统 */
    public final static int NET_BSC_SERIAL		     = 56;     
    
    /** (新)流媒体服务 */
    public final static int NET_NVS_SERIAL		     = 57;  

    /** 未知设备 */
    public  final static int NET_PRODUCT_NONE		 = 0;	
}
