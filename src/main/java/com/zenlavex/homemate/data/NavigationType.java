/*
 * Two int codes: whiteType is 0 and greenType is 1.
 */
package com.zenlavex.homemate.data;

public class NavigationType {

	public static final int whiteType = 0;
	public static final int greenType = 1;
	
}
