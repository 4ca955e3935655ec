/*
 * Serializable panorama switch setting with a settable channel count and sixteen per-channel
 * entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_PANORAMA_SWITCH_CFG implements Serializable {	
	 public static final long serialVersionUID = 1L;
	public int nAlarmChnNum; // 可以设置的通道个数; 

	public SDK_PANORAMA_SWITCH_CFG[] stuPanoramaSwitch = new SDK_PANORAMA_SWITCH_CFG[16]; // 全景切换配置信息

	/**
	 * Loops to the array's length, so every slot gets an object even if the size changes.
	 */
	public ALARM_PANORAMA_SWITCH_CFG() {
	    for(int i = 0; i < stuPanoramaSwitch.length; i++ ) {
	        stuPanoramaSwitch[i] = new SDK_PANORAMA_SWITCH_CFG();
	    }
	}
}
