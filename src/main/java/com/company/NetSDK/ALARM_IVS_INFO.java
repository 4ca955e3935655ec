/*
 * Serializable record of an IVS event: channel, a 260-byte type buffer, time and an on/off state.
 */
package com.company.NetSDK;

import java.io.Serializable;

//IVS事件
public class ALARM_IVS_INFO implements Serializable {
	
	 public static final long serialVersionUID = 1L;
	public int                nChannelID;
	public byte[]             szType = new byte[260];
	public NET_TIME           stuTime = new NET_TIME();
    public int                nState;           //TRUE - 打开，FALSE - 关闭
}
