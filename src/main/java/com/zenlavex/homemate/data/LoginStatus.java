/*
 * Int login result codes: FAIL is -1, SUCCESS is 0, 1 to 3 cover other outcomes, and 12 covers
 * wrong credentials, so only SUCCESS equals 0.
 */
package com.zenlavex.homemate.data;

public class LoginStatus {
    // 登录成功
    public static final int SUCCESS = 0;
    // 登录的用户不是网关的用户
    public static final int NOT_USER_GATEWAY = 1;
    // 登录退出
    public static final int LOGOUT = 2;
    // 当前没有用户信息
    public static final int NO_USER = 3;

    //用户名或者密码错误
    public static final int USERNAME_OR_PASSWORD_WRONG = 12;

    // 登录失败
    public static final int FAIL = -1;
}
