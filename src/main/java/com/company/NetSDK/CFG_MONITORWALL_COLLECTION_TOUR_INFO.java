/*
 * Holds a video-wall tour: up to 64 group names of 128 bytes each, with nCollectionNum giving how
 * many are used and nInterval the polling interval.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电视墙轮巡轮组
 */
public class CFG_MONITORWALL_COLLECTION_TOUR_INFO implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public byte[][]        szCollectionGroup;	// 轮组名称
	public int           nCollectionNum;				// 轮组数量
	public int           nInterval;						// 轮询间隔  作用范围 [0，MAX_VIDEAOUT_TOUR_INTERVAL]
	public CFG_MONITORWALL_COLLECTION_TOUR_INFO()
	{
		szCollectionGroup = new byte[64][128];
	}
	
}
