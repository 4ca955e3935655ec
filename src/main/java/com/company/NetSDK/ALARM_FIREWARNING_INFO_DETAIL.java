/*
 * Serializable record of detailed fire warnings from one temperature sensor channel: a fixed array
 * of four warning entries alongside a count.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_FIREWARNING_INFO_DETAIL implements Serializable {
	public static final long serialVersionUID = 1L;
	public int                     nChannel;               // 温度传感器通道号
	public int                     nWarningInfoCount;      // 警告信息总个数
	public NET_FIREWARNING_INFO[]  stuFireWarningInfo = new NET_FIREWARNING_INFO[4];
	/**
	 * Fills all four slots so no entry is null; nWarningInfoCount is left at 0.
	 */
	public ALARM_FIREWARNING_INFO_DETAIL() {
	    for(int i = 0; i <4; i++) {
	         stuFireWarningInfo[i] = new NET_FIREWARNING_INFO();
	    }
	}
}
