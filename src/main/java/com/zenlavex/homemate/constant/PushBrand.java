/*
 * Integer codes for push platforms, 0 through 3, where 0 is the default.
 */
package com.zenlavex.homemate.constant;

/**
 * @Description:
 * 推送平台类型
 *
 */
public class PushBrand {
    public static final int DEFAULT = 0;
    public static final int MIUI = 1;  // 小米

    public static final int HUAWEI = 2;// 华为

    public static final int FCM = 3;// Google
}
