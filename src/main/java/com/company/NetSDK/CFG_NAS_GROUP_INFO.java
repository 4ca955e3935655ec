/*
 * Holds up to 16 NAS server settings, each slot built by the constructor; nNasNum gives how many
 * of the 16 are in use.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * NAS远程服务器组信息
 */
public class CFG_NAS_GROUP_INFO implements Serializable{
	public static final long serialVersionUID = 1L;
	public int				nNasNum;						// NAS远程服务器个数
	public CFG_NAS_INFO_NEW[] 		stuNasInfo; 			// NAS远程服务器配置
	
	public CFG_NAS_GROUP_INFO() {
		stuNasInfo = new CFG_NAS_INFO_NEW[16];
		for(int i = 0; i < stuNasInfo.length; i++)
			stuNasInfo[i] = new CFG_NAS_INFO_NEW();
	}
}
