package com.company.NetSDK;

import java.io.Serializable;

/**
 * NAS远程服务器新配置
 */
public class CFG_NAS_INFO_NEW implements Serializable {
	public static final long serialVersionUID = 1L;
	public boolean    bEnable;                    // 是否为该服务器配置启动定时存储功能
	public byte[]		szName= new byte[128];					// 名称
	public byte[]		szAddress= new byte[256];					// 服务器地址 
	public int		nPort;					// 服务器端口
	/**
	 * 0 means NAS and 1 means iSCSI.
	 */
	public int		nPortocol;				// 取值 0-NAS，1-iscsi
	public byte[]		szUser= new byte[64];						// 用户名
	public byte[]		szPassword= new byte[128];					// 密码
	public byte[]		szDirectory= new byte[128];				// 路径（默认目录)
	/**
	 * Timeout is in minutes, not seconds.
	 */
	public int		nTimeOut;				// 超时时间（分钟)
	public int 		nCharEncoding;			// 字符编码(参考枚举ENUM_CHARENCODE_TYPE)	
	public CFG_NET_TIME_EX 	stuUpdateTime;			// 更新时间
	public int		nStreamID;				// 码流ID 0-主码流 1-辅码流  
	
	public CFG_NAS_INFO_NEW() {
		// Built here so the update time is never null on a new instance.
		stuUpdateTime = new CFG_NET_TIME_EX();
	}
}
