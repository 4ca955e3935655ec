/*
 * Serializable record of a partition's state: a 260-byte mount directory and a state code from 0
 * to 3.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_FILE_SYSTEM_INFO implements Serializable {
	 public static final long serialVersionUID = 1L;
	public byte[]             szMountDir = new byte[260];     // 分区mount目录, 如"/mnt/dvr/sda" 等
	public int                nState;                       // 分区状态, 0：分区正常，1：分区掉线, 2:分区格式化中，3:分区文件系统出错
}
