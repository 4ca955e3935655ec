package com.zenlavex.homemate.model.account;

/**
 * 账户安全等级的级别
 * Account security level
 */
public class AccountSecurityLevel {
    // 安全
    public static final int SAFETY = 0;
    // 强制一次性重置登录密码
    public static final int FORCE_RESET_PASSWORD = 1;
    // 强制一次性修改登录密码
    public static final int FORCE_MODIFY_PASSWORD = 2;
}
