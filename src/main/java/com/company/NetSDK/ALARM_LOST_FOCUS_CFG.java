/*
 * Serializable lost-focus diagnosis setting holding a settable channel count and sixteen
 * per-channel entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_LOST_FOCUS_CFG implements Serializable
{
    public static final long serialVersionUID = 1L;
    public int nAlarmChnNum; // 可以设置的通道个数; 

    public SDK_LOST_FOCUS_CFG[] stuLostFocus = new SDK_LOST_FOCUS_CFG[16]; // 失焦诊断配置信息

    /**
     * Fills all 16 slots so no entry is null; nAlarmChnNum stays 0 until set.
     */
    public ALARM_LOST_FOCUS_CFG() {
	    for(int i = 0; i < 16; i++ ) {
	        stuLostFocus[i] = new SDK_LOST_FOCUS_CFG();
	    }
    }
}
