/*
 * Holds a single code of 0, which is also Java's default for an unset int field.
 */
package com.zenlavex.homemate.data;

public class RemoteKeyNo {

    /**
     * 0：单击
     */
    public static final int SINGLE_CLICK = 0;
}
