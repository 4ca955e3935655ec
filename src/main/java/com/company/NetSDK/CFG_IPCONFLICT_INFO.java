/*
 * Holds an IP-conflict setting: an enable flag plus an alarm-linkage handler that the field
 * initializer creates, so it is non-null on construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * IP冲突
 */
public class CFG_IPCONFLICT_INFO implements Serializable{
	public static final long serialVersionUID = 1L;
	public boolean bEnable;				//是否使能   
	public CFG_ALARM_MSG_HANDLE stuEventHandler = new CFG_ALARM_MSG_HANDLE();               			//报警联动
}
