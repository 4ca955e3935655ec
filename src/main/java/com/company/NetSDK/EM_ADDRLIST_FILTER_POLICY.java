package com.company.NetSDK;

import java.io.Serializable;

/**
 * @具体描述:IP地址白名单或黑名单策略
 *@说明： 0: "Unknown"     // 未知
 1: "White"       // 白名单
 2: "Black"       // 黑名单         
 
 */
public class EM_ADDRLIST_FILTER_POLICY implements Serializable {
	/**
	 * Zero is Unknown, so a field left at its default reads as no policy.
	 */
	public static final int EM_ADDRLIST_FILTER_POLICY_UNKNOWN=0;//未知
	public static final int EM_ADDRLIST_FILTER_POLICY_WHITE=1;//白名单
	public static final int EM_ADDRLIST_FILTER_POLICY_BLACK=2;//黑名单
	
	public static final long serialVersionUID = 1L;
	

}
