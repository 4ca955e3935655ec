/*
 * Named int constants that identify an access point, running from 0 for unknown up to 3. The class
 * holds no instance state.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @具体描述:访问点名称
 */
public class EM_ACCESSPOINT_NAME implements Serializable {
	public static final int EM_ACCESSPOINT_NAME_UNKNOWN=0;//访问点名称:未知
	public static final int EM_ACCESSPOINT_NAME_ETH2=1;//访问点名称:eth2
	public static final int EM_ACCESSPOINT_NAME_WALN0=2;//访问点名称:walN0
	public static final int EM_ACCESSPOINT_NAME_APRA0=3;//访问点名称:APRA0
	
	public static final long serialVersionUID = 1L;
	

}
