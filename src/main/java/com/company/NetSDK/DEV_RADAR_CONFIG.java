/*
 * Radar settings: an enable flag, a serial port number with its port properties, a third-party
 * radar switch and address, two speed-wait tuning values and a nested radar config.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * <p>
 * 雷达配置信息
 * </p>
 */
public class DEV_RADAR_CONFIG implements Serializable{
	public static final long serialVersionUID = 1L;
	public boolean bEnable;      // 是否启用
	public int nPort;            // 串口编号
	public SDK_COMM_PROP stuCommAttr;   // 端口属性
	public boolean bDahuaRadarEnable;			///< 是否启用第三方多线程雷达
	public int nAddress;					///< 雷达地址
	public int	nDelaySpeedWait;	  		///< 延时速度等待（第三方某些型号雷达可支持)   (建议2)
	public int	nPreSpeedWait;			    ///<预先速度等待有效值,反应预测速度灵敏度,值越小出图片越快(建议50)
	public DEV_DAHUA_RADAR_CONFIG stuDhRadarConfig;

	/**
	 * Allocates both nested objects, so neither starts out null.
	 */
	public DEV_RADAR_CONFIG(){
		stuCommAttr = new SDK_COMM_PROP();
		stuDhRadarConfig = new DEV_DAHUA_RADAR_CONFIG();
	}
}
