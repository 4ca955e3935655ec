/*
 * Holds a recording-linkage setting: an enable flag and a recording time in seconds.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 物联网录像联动设置信息
 */
public class CFG_IOT_RECORD_HANDLE_INFO implements Serializable{
	public static final long serialVersionUID = 1L;
	public boolean 	bEnable;		// 录像使能
	public int 	nRecordTime;		// 录像录制时间（s）
}
