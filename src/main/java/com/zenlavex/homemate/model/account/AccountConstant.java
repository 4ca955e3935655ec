/*
 * Password length limits for accounts, a minimum of six and a maximum of sixteen.
 */
package com.zenlavex.homemate.model.account;

public class AccountConstant {
    // 密码最小长度
    public static final int PASSWORD_MIN_LEN = 6;
    // 密码最大长度
    public static final int PASSWORD_MAX_LEN = 16;
}
