/*
 * Int login-type codes 0, 1, 3 and 4; 2 has no name here, so a switch over these constants has no
 * case for it.
 */
package com.zenlavex.homemate.data;

/**
 * ClassName:LoginType
 */
public class LoginType {
    public final static int LOGIN_LOGINVIEW = 0;
    /**
     * 验证身份登录操作
     */
    public final static int LOGIN_ADMIN = 1;
    /**
     * 验证家庭成员
     */
    public final static int LOGIN_FAMILY = 3;
    /**
     * 验证用户名密码
     */
    public final static int VERIFY_USERNAME_PASSWORD = 4;
}
