package com.company.NetSDK;

import java.io.Serializable;

/**
 * 硬盘信息 CLIENT_GetDevState 接口m NET_DEVSTATE_DISK 命令对应结构体
 */
public class NET_DEV_DISKSTATE implements Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * In a signed Java int, 0xffffffff reads as -1, so compare against -1 to detect an unknown
	 * size.
	 */
	public int dwVolume; 		// 分区总容量, 0xffffffff表示未知
	public int dwFreeSpace; 	// 分区剩余容量, 0xffffffff表示未知
	/**
	 * Byte codes: 0 normal, 1 sleeping, 2 disk error.
	 */
	public byte dwStatus; 		// 硬盘状态 0：正常 1：休眠 2：磁盘出错
	public byte bDiskNum; 		// 硬盘编号 编号可以是设备支持的最大硬盘个数之前的任意值 最大硬盘个数取设置GUI值
	public byte bSubareaNum; 	// 分区号
	/**
	 * 0 means local and 1 means remote.
	 */
	public byte bSignal; 		// 0-本地 1-远程
}
