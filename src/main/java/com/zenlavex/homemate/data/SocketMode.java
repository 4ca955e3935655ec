/*
 * Pairs each connection mode's int code with a string flag: LOCAL is 0 with "YES", SERVER is 1
 * with "NO".
 */
package com.zenlavex.homemate.data;

public class SocketMode {
    /**
     * 局域网
     */
    public static final int LOCAL = 0;
    /**
     * 局域网
     */
    public static final String LOCAL_STR = "YES";
    /**
     * 互联网
     */
    public static final int SERVER = 1;
    /**
     * 互联网
     */
    public static final String SERVER_STR = "NO";
}
