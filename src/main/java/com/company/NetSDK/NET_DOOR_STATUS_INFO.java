/*
 * Pairs a door channel number with its state code from NET_EM_DOOR_STATUS_TYPE.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_DOOR_STATUS_INFO implements Serializable {
	public static final long serialVersionUID = 1L;
	public int nChannel;        // 门通道号
    public int emStateType;     // 门状态，参见枚举 NET_EM_DOOR_STATUS_TYPE
}
