/*
 * Serializable record of a storage fault that left the file system read-only; it holds only an
 * action.
 */
package com.company.NetSDK;

import java.io.Serializable;

//存储设备因IO故障导致文件系统只读
public class ALARM_STORAGE_BREAK_DOWN_INFO implements Serializable {
	 public static final long serialVersionUID = 1L;
	public int                nAction;              // 事件动作。0:表示脉冲事件
}
