/*
 * Switch state codes where ON is 0 and OFF is 1, not the reverse.
 */
package com.zenlavex.homemate.data;

public class SwithStatus {

    public static final int ON = 0;
    public static final int OFF = 1;
}
