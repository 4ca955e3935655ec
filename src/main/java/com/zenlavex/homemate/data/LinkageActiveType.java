package com.zenlavex.homemate.data;

/**
 * 安防联动激活状态,对应表LinkageInfo
 * 
 */
public class LinkageActiveType {
    /**
     * 激活
     */
    public static final int ACTIVE = 0;
    /**
     * 暂停
     */
    public static final int PAUSE = 1;

}
