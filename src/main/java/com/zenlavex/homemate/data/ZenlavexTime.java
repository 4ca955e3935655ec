/*
 * Three int timing values: 300, 40000 and 6000.
 */
package com.zenlavex.homemate.data;

public class ZenlavexTime {
	
	/**
	 * 间隔时间
	 */
	public static final int CONTROL_INTERVAL_TIME = 300;
	
	/**
	 * 绑定超时时间
	 */
	public static final int TIMEOUT_BIND = 40000;
	
	public static final int WAIT_DEVICE_PROPERTY_TIME = 6000;

}
