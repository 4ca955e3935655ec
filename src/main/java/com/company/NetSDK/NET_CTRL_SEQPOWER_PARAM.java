/*
 * Carries the device ID string and channel number that a power control command targets; callers
 * set both public fields directly.
 */
package com.company.NetSDK;

import java.io.Serializable;

/***********************************电源控制相关结构体************************************/
public class NET_CTRL_SEQPOWER_PARAM implements Serializable
{
	public static final long serialVersionUID = 1L;
	
	public String                pszDeviceID;		// 需要控制的设备ID
	public int                   nChannel;			// 通道
}
