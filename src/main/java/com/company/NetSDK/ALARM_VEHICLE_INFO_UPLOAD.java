/*
 * Serializable vehicle info upload: vehicle type, check info and driver number as 32-byte buffers,
 * an SDKDEVTIME occurrence time and an online/offline byte.
 */
package com.company.NetSDK;

import java.io.Serializable;

//车辆信息上传
public class ALARM_VEHICLE_INFO_UPLOAD implements Serializable {
	 public static final long serialVersionUID = 1L;
	public byte[]             szType = new byte[32];          // 车辆类型，例:小型汽车等，详见车辆类型描述
	public SDKDEVTIME         stTime = new SDKDEVTIME();                // 发生时间
	public byte[]             szCheckInfo = new byte[32];     // 检测标志，可以为空,所有数据有效标志
	public byte[]             szDirverNO = new byte[32];      // 驾驶员编号，例：23050145
	public byte               bOffline;     //是否离线（0对应在线1对应离线）
}
