/*
 * Holds snapshot-linkage settings: an enable flag and how many pictures to take.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 物联网抓图联动配置信息
 */
public class CFG_IOT_SNAP_HANDLE_INFO implements Serializable{
	public static final long serialVersionUID = 1L;
	public boolean 	bEnable;			// 抓图联动是否使能
	public int 	nSnapNum;		// 抓图数目	
}
