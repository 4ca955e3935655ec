/*
 * Int role codes: 0 for administrator, 1 for common user.
 */
package com.zenlavex.homemate.data;

/**
 * mPushSettingApi表的userType字段值
 */
public class UserType {
    public static final int ADMINISTRATOR = 0;
    public static final int COMMONUSER = 1;
}
