/*
 * String ids of the notification channels: one common channel and two upgrade channels, each with
 * a distinct value.
 */
package com.zenlavex.homemate.model.push;

public class PushConstant {
    // 通知channel
    public static final String CHANNEL_ID_COMMON = "201";
    public static final String CHANNEL_ID_APP_UPGRADE = "202";

    public static final String CHANNEL_ID_APP_UPGRADE_FIINISH = "203";

}
