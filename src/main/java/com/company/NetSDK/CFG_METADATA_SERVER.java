/*
 * Holds metadata-server settings: byte buffers for the address (256), user name and password (64
 * each) and device ID (32), plus a port and an enable flag.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * METADATA数据服务器配置信息
 */
public class CFG_METADATA_SERVER implements Serializable{
	
	
	public byte[]	szAddress= new byte[256];                // 服务器地址
	public int		dwPort;                       // 服务器端口
	public byte[]	szUserName= new byte[64];                // 用户名
	public byte[]	szPassword= new byte[64];                // 密码
	public byte[]	szDeviceID= new byte[32];         // 设备ID
	public static final long serialVersionUID = 1L;
	
	public boolean	bEnable;			// 服务器是否生效，false表示不生效	

}
