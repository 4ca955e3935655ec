package com.company.NetSDK;

import java.io.Serializable;

/**
 *事件处理信息回调
 */
public class DEV_EVENT_WANDER_INFO implements Serializable{

	public static final long serialVersionUID = 1L;
	/** nChannelID 通道号*/
	public int nChannelID;
	/**szName 事件名称,用于匹配配置的事件名称*/
	public byte[] szName = new byte[128];
	/** bEventAction 表示事件动作,0表示脉冲事件,1表示持续性事件开始,2表示持续性事件结束*/
	public byte		bEventAction;
	/** byImageIndex 抓拍序号，用于一次号召抓取多张图片的情况*/
	public  byte byImageIndex;
	/**dwSnapFlagMask 抓拍标记(按位),具体见NET_RESERVED_COMMON*/
	public int dwSnapFlagMask;
	/**nEventID 标识密码事件设备本地通道中唯一的事件标识号*/
	public int	   nEventID;
	/**UTC 事件发生的时间*/
	public NET_TIME_EX    	UTC;
	/**PTS 内部使用*/
	public double	PTS;

	public int nSourceIndex;  ///< 来源编号 0-主摄像机 1-第一辅助源，2-第二辅助源
	/**
	 * Counter starts at 1 and goes back to 1 after 254, so it stays within 1 to 254 and repeats.
	 */
	public int nOccurrenceCount;    ///<  告警发生次数(告警消息发送时从1开始，每发送一次，进行一次累加，如果取值大于254，则取值为1)
	public int nObjectNum; // 当前数组中的有效个数
	public int nTrackNum; // 当前数组中的有效个数
	/**
	 * Only the first nObjectNum of the 16 entries are valid; the rest are placeholders and can
	 * hold stale data.
	 */
	public SDK_MSG_OBJECT[] stuObjectIDs = new SDK_MSG_OBJECT[16];  //滞留物体详细目标数据,其中 nObjectNum 字段为有效数据个数
	/**
	 * Only the first nTrackNum of the 16 entries are valid.
	 */
	public SDK_POLY_POINTS[] stuTrackInfo = new SDK_POLY_POINTS[16]; //目标的移动轨迹， 其中 nTrackNum 字段为有效数据个数
	public SDK_EVENT_FILE_INFO	stuFileInfo; ///< U盘文件信息
	public int nDetectRegionNum; ///<检测区域点数
	/**
	 * Holds up to 20 points; only the first nDetectRegionNum entries are meaningful.
	 */
	public SDK_POINT[] DetectRegion=new SDK_POINT[20]; ///<检测区域

	public byte[] szSourceDevice=new byte[260]; ///<来源设备

	/**
	 * Every array slot is filled with an object so the filler can write into any of the 16 or 20
	 * entries without null checks; the loop bounds must match the array sizes.
	 */
	public DEV_EVENT_WANDER_INFO() {
		UTC = new NET_TIME_EX();
		for (int i = 0; i < 16; i++) {
			stuObjectIDs[i] = new SDK_MSG_OBJECT();
			stuTrackInfo[i] =new SDK_POLY_POINTS();
		}
		for (int j = 0; j < 20; j++) {
			DetectRegion[j] = new SDK_POINT();
		}
		stuFileInfo = new SDK_EVENT_FILE_INFO();
	}
}
