/*
 * Int network-type codes from -1 to 7, all distinct, with UNKNOWN at -1 and NET_ERROR at 0.
 */
package com.zenlavex.homemate.data;

public class NetType {

	public static final int UNKNOWN = -1;
	
	public static final int NET_ERROR = 0;
	
	public static final int WIFI = 1;
	
	public static final int GPRS = 2;
	
	public static final int ETHERNET = 3;

    /**
     * GPRS_2 is 4, not 2, because GPRS itself already holds 2; the suffixes on GPRS_2 to GPRS_5 do
     * not equal their values.
     */
    public static final int GPRS_2 = 4;

    public static final int GPRS_3 = 5;
    public static final int GPRS_4 = 6;
    public static final int GPRS_5 = 7;

}
