/*
 * Channel category codes 0 to 3, with 0 meaning every category; transient changes nothing on
 * static fields.
 */
package com.zenlavex.homemate.constant;

public class ChannelType {

    /**
     * 全部频道
     */
    public static final transient int ALL = 0;

    /**
     * 央视
     */
    public static final transient int CCTV = 1;

    /**
     * 卫视
     */
    public static final transient int SATELLITE = 2;

    /**
     * 本地
     */
    public static final transient int LOCAL = 3;
}
