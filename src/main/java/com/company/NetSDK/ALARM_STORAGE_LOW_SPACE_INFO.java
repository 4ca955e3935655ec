/*
 * Serializable low storage space record: storage point name, device and group as 128-byte buffers,
 * an action, total and free bytes, and a remaining percentage.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_STORAGE_LOW_SPACE_INFO implements Serializable {
	 public static final long serialVersionUID = 1L;
	public byte[]             szName = new byte[128];      // 存储点名字。例如：sd1,iscsi1,slave1,ftp1,nas1
	public byte[]             szDevice = new byte[128];    // 设备标识。例如：/dev/sda,/dev/sdb,host0
	public byte[]             szGroup = new byte[128];     // 所在组。例如：Member,Master
    public int                nAction;              // 事件动作。0:表示脉冲事件
	/**
	 * A long, so sizes above 2 GB fit; an int would top out at 2,147,483,647 bytes.
	 */
	public long               nTotalSpace;         // 总空间大小，单位字节
	public long               nFreeSpace;          // 空闲空间大小，单位字节
	public int                nPercent;            // 空间剩余百分比
}
