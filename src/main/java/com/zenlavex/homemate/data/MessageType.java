package com.zenlavex.homemate.data;

/**
 * ClassName:MessageType
 * Description:告警记录类型
 */
public class MessageType {
    /**
     * 普通告警
     */
    public static final int MESSAGE_COMMON = 0;
    /**
     * 安防告警
     */
    public static final int MESSAGE_SECURITY = 1;
}
