/*
 * Result of a burning-state device query, holding bus and driver type codes, a 32-byte drive name
 * buffer, and free and total space in K.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * CLIENT_GetDevState接口中DH_DEVSTATE_BURNING命令对应的数据结构
 */
public class NET_DEV_BURNING implements Serializable {
    public static final long serialVersionUID = 1L;

    public int dwBusType;		// 总线类型
    public byte dwDriverName[] = new byte[32]; 	// 盘符名称 (如M：)
    public int dwDriverType;		// 设备类型
    public int dwRemainSpace;		// 剩余空间，单位K
    public int dwTotalSpace;		// 总的空间，单位K
}
