package com.company.NetSDK;

import java.io.Serializable;

/**
 * Array fields are paired with explicit count fields, so each count must match the array that is
 * actually filled.
 */
public class NET_CTRL_SET_BYPASS implements Serializable
{
	public static final long serialVersionUID = 1L;
	
	public int       emMode;	      // 旁通模式, 参考 EM_BYPASS_MODE
	public int[]     pnLocal;         // 本地告警状态设置数组 BSC设备为0~24, BSC2设备为0~16, 具体请根据设备的输入确定
	/**
	 * Keep this equal to the number of entries used in pnLocal; the array length alone is not
	 * taken as the count.
	 */
	public int       nLocalCount;     // 本地告警状态设置数组个数
	public int[] 	 pnExtended;      // 网络告警状态设置数组 BSC设备为0~24, BSC2设备为0~16, 具体请根据设备的输入确定
	/**
	 * Keep this equal to the number of entries used in pnExtended.
	 */
	public int       nExtendedCount;  // 网络告警状态设置数组个数
	public String    szDevPwd;        // 设备登录密码
}
