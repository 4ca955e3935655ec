package com.zenlavex.homemate.data;

/**
 * 联动类型,对应表LinkageInfo
 * 
 */
public class LinkageType {
    /**
     * 普通联动
     */
    public static final int NORMAL = 0;
    /**
     * 安防 联动
     */
    public static final int SECURITY = 1;
    
    /**
     * 个性化联动
     */
    public static final int INDIVIDUATION = 2;

}
