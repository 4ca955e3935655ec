/*
 * Pairs a query's input and output structures, and creates both eagerly so neither field starts as
 * null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 查询防区状态信息
 */
public class NET_DEFENCE_STATE_INFO implements Serializable {
	public static final long serialVersionUID = 1L;

	public NET_IN_DEFENCE_STATE_INFO stuIn = new NET_IN_DEFENCE_STATE_INFO();
	public NET_OUT_DEFENCE_STATE_INFO stuOut = new NET_OUT_DEFENCE_STATE_INFO();
}
