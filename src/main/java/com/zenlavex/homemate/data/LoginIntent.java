package com.zenlavex.homemate.data;

/**
 * ClassName:LoginIntent
 * Description:登录意图
 */

public class LoginIntent {
    /**
     * 同时请求本地和服务器
     */
    public final static int ALL = 0;
    /**
     * 请求本地
     */
    public final static int LOCAL = 1;
    /**
     * 请求服务器
     */
    public final static int SERVER = 2;
}
