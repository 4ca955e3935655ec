/*
 * Online state comes as strings ("YES" and "NO") and as ints (1 and 0); NOT_EXIST (2) exists only
 * as an int.
 */
package com.zenlavex.homemate.data;

public class OnlineStatus {

	public static final String ONLINE_STR = "YES";
	
	public static final String OFFLINE_STR = "NO";
	
	public static final int OFFLINE = 0;
	
	public static final int ONLINE = 1;
	
	public static final int NOT_EXIST = 2;
}
