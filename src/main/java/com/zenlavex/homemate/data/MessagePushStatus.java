/*
 * ON is 0 and OFF is 1, so any nonzero status here means off.
 */
package com.zenlavex.homemate.data;

public class MessagePushStatus {
    /**
     * 0:消息推送开启
     */
    public static final int ON = 0;

    /**
     * 1:消息推送关闭
     */
    public static final int OFF = 1;
}
