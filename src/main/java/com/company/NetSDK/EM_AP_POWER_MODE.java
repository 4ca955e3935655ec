package com.company.NetSDK;

import java.io.Serializable;

/**
 * @具体描述:AP热点发射功率模式
 *@说明： 0: "Unknown"     // 未知
 1: "Low"         // 低
 2: "Middle"      // 中
 3: "High"        // 高         
 
 */
public class EM_AP_POWER_MODE implements Serializable {
	/**
	 * Int constants in rising power order from 1 (Low) to 3 (High); 0 means Unknown.
	 */
	public static final int EM_AP_POWER_MODE_UNKNOWN=0;//未知
	public static final int EM_AP_POWER_MODE_LOW=1;//低
	public static final int EM_AP_POWER_MODE_MIDDLE=2;//中
	public static final int EM_AP_POWER_MODE_HIGH=3;//高
	
	public static final long serialVersionUID = 1L;
	

}
