/*
 * Serializable record of a recording failure: the zero-based channel index and a start or stop
 * action.
 */
package com.company.NetSDK;

import java.io.Serializable;

////////////////////////录像失败事件///////////////////////////////////////////////////////////////////
public class ALARM_RECORD_FAILED_INFO implements Serializable {
	 public static final long serialVersionUID = 1L;
	public int                nIndex;         // 事件相关通道号,从0开始
	public int                nAction;        // 1：开始   2：停止
}
