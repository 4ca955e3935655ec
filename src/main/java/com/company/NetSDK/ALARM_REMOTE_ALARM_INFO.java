/*
 * Serializable record of a remote alarm: channel and an appear/disappear state.
 */
package com.company.NetSDK;

import java.io.Serializable;

//远程报警事件
public class ALARM_REMOTE_ALARM_INFO implements Serializable {
	 public static final long serialVersionUID = 1L;
	public int                nChannelID;     // 通道号
	public int                nState;         // 0：消失，1：出现
}
