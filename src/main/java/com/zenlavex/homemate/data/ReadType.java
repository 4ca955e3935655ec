package com.zenlavex.homemate.data;

/**
 * Description:告警是否已读
 */
public class ReadType {
    /**
     * 未读
     */
    public static final int UNREAD = 0;
    /**
     * 已读
     */
    public static final int READ = 1;
}
