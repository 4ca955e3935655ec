/*
 * Extended device description that holds the counts and type code as int rather than byte, and
 * adds login-limit fields. The remaining attempts count only matters when a limit is set, and the
 * lock time only matters when no attempts remain.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 设备信息扩展结构体 */

public class NET_DEVICEINFO_Ex implements Serializable {

	public static final long serialVersionUID = 1L;
	public byte[]         sSerialNumber = new byte[48];	// 序列号
	public int            nAlarmInPortNum;				// 报警输入个数
	public int            nAlarmOutPortNum;				// 报警输出个数
	public int            nDiskNum;						// 硬盘个数
	public int            nDVRType;						// 设备类型, EM_NET_DEVICE_TYPE
	public int            nChanNum;						// 通道个数
	/**
	 * As a signed Java byte this reads negative above 127, so a limit of 200 minutes arrives as
	 * -56 unless masked with 0xFF.
	 */
	public byte           byLimitLoginTime;				// 在线超时时间，为0表示不限制登陆，大于0表示限制登陆时间(分钟)
	public byte           byLeftLogTimes;				// 剩余登陆次数，仅当byLimitLoginTime不为零时有效
	public int            nLockLeftTime;				// >0当lLeftLogTimes为0时被锁定剩余时间(秒) == -1表示永久锁定
}
