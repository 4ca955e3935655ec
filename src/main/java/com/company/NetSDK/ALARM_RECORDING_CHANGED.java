/*
 * Serializable record of a recording state change, carrying only the channel number.
 */
package com.company.NetSDK;

import java.io.Serializable;

//录像状态改变事件
public class ALARM_RECORDING_CHANGED implements Serializable {
	public static final long serialVersionUID = 1L;
	public int                nChannel;       // 通道号
}
