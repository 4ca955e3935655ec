/*
 * Carries a DHCP address range as two 46-byte buffers, which is enough for textual IPv6 addresses,
 * plus a lease time.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 配置DHCP信息 CLIENT_SetDHCPConfig 接口中
 */
public class NET_DHCP_INFO implements Serializable {
	public static final long serialVersionUID = 1L;

	public byte[] szStartIP = new byte[46]; 	// DHCP起始地址
	public byte[] szStopIP = new byte[46]; 		// DHCP停止地址
	public int nLeaseTime; 						// DHCP地址租借到期时间，由于到期或过期而释放的分配地址0-永久，单位为小时
}
