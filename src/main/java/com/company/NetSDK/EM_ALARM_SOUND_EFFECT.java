package com.company.NetSDK;

import java.io.Serializable;

/**
 * @具体描述 开关量输入通道的联动声音效果
 *@说明： 0: "Unknown"     // 未知
 1: "Mute"        // 静音
 2: "Notice"      // 提示音
 3: "Alert"       // 警告音         
 
 */
public class EM_ALARM_SOUND_EFFECT implements Serializable {
	/**
	 * Zero is Unknown, so an unset field never selects a real sound.
	 */
	public static final int EM_ALARM_SOUND_EFFECT_UNKNOWN=0;//未知
	public static final int EM_ALARM_SOUND_EFFECT_MUTE=1;//静音
	public static final int EM_ALARM_SOUND_EFFECT_NOTICE=2;//提示音
	public static final int EM_ALARM_SOUND_EFFECT_ALERT=3;//警告音
	
	public static final long serialVersionUID = 1L;
	

}
