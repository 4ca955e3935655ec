/*
 * Groups video input and video output channel count info. The constructor creates both
 * NET_CHN_COUNT_INFO objects, so callers can fill them without null checks.
 */
package com.company.NetSDK;

import java.io.Serializable;

/***********************************设备输入输出通道个数相关结构体*************************************/
/** 设备输入输出通道个数相关结构体*/
public class NET_DEV_CHN_COUNT_INFO implements Serializable{
	public static final long serialVersionUID = 1L;

	public NET_CHN_COUNT_INFO stuVideoIn;                   // 视频输入通道个数信息
	public NET_CHN_COUNT_INFO stuVideoOut;                  // 视频输出通道个数信息
	
	public NET_DEV_CHN_COUNT_INFO() {		
		this.stuVideoIn = new NET_CHN_COUNT_INFO();
		this.stuVideoOut = new NET_CHN_COUNT_INFO();
	}
}
