/*
 * Fixed-size byte buffers for a plate number of 20 bytes and a coach number of 12 bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_DEV_CAR_COACH_INFO implements Serializable{
	
	public static final long serialVersionUID = 1L;	
	
	public byte[] szCarNo = new byte[20];	//车牌号码
	public byte[] szCoachNo = new byte[12];	//车厢号码
}
