/*
 * Describes the call to disconnect: a type code from NET_EM_CALL_TYPE, a fixed 128-byte call ID
 * buffer and a target ID string.
 */
package com.company.NetSDK;

import java.io.Serializable;

/************************************对讲管理模块定义********************************************/

public class NET_CTRL_VTP_DISCONNECT implements Serializable
{
	public static final long serialVersionUID = 1L;
	
	public int 							emCallType;            // 呼叫类型，对应枚举为 NET_EM_CALL_TYPE
	public byte[] 						szCallID = new byte[128];  // 呼叫ID
	public String                       szTargetID;                // 目标ID，主动方呼叫目标ID或oem机型时被动方可填空
}
