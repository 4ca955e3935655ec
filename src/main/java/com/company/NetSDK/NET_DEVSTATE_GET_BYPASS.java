package com.company.NetSDK;

import java.io.Serializable;

public class NET_DEVSTATE_GET_BYPASS implements Serializable
{
	public static final long serialVersionUID = 1L;
	
	/**
	 * Each array must be allocated by the caller with its count set in the matching count field
	 * below.
	 */
	public int[]       pnLocal;         	// 本地告警状态数组 BSC设备为0~24, BSC2设备为0~16, 具体请根据设备的输入确定, 返回为为1
	public int[] 	   pnExtended;     	    // 网络告警状态数组 BSC设备为0~24, BSC2设备为0~16, 具体请根据设备的输入确定, 返回为为1
	/**
	 * May be left null when third-party status is not wanted.
	 */
	public int[]       pemLocal;         	// 对应第三方设备的本地告警状态数组 BSC设备为0~24, BSC2设备为0~16, 具体   请根据设备的输入确定, 返回为为1. 此参数不分配内存时可为NULL
	public int[] 	   pemExtended;     	// 对应第三方设备的网络告警状态数组 BSC设备为0~24, BSC2设备为0~16, 具体请根据设备的输入确定, 返回为为1. 此参数不分配内存时可为NULL
	/**
	 * Must equal the allocated length of pnLocal.
	 */
	public int         nLocalCount;         // 本地告警状态数组个数 即pnLocal的大小
	/**
	 * Must equal the allocated length of pnExtended.
	 */
	public int         nExtendedCount;      // 网络告警状态数组个数 即pnExtended的大小
}
