/*
 * Serializable extended storage failure record: an error code read through
 * EM_STORAGE_FAILURE_ERROR_TYPE, four text fields as fixed byte buffers (three of 128 bytes, the
 * path of 260) and an action.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_STORAGE_FAILURE_EX implements Serializable {
	public static final long serialVersionUID = 1L;
	public int                emError;             // 错误码。参见枚举 EM_STORAGE_FAILURE_ERROR_TYPE
	public byte[]             szName = new byte[128];      //存储点名字。例如：sd1,iscsi1,slave1,ftp1,nas1
	public byte[]             szDevice = new byte[128];    //设备标识。例如：/dev/sda,/dev/sdb,host0
	public byte[]             szGroup = new byte[128];     //所在组。例如：Member,Master
	public byte[]             szPath = new byte[260];      //存储点路径。例如：/mnt/sd/sda
	public int                nAction;             // 事件动作
}
