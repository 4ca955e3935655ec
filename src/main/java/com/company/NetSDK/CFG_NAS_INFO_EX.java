/*
 * Wraps NAS settings in two layouts, a single-server structure and a multi-server group, both
 * built on construction; nVersion holds the structure version and defaults to 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * NAS远程服务器信息
 */
public class CFG_NAS_INFO_EX implements Serializable {
	public static final long serialVersionUID = 1L;
	public CFG_NAS_INFO        stuNasOld;          // 老结构，nVersion无效新版本结构有效
	public CFG_NAS_GROUP_INFO	stuNasGroup;		// 多个NAS远程服务器配置
	public int			nVersion;				// 结构体的版本号，默认为0
	
	public CFG_NAS_INFO_EX() {
		stuNasOld = new CFG_NAS_INFO();
		stuNasGroup = new CFG_NAS_GROUP_INFO();
	}
}
