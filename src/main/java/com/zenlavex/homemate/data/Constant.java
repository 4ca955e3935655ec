package com.zenlavex.homemate.data;

/**
 * SDK的来源、版本等常量，UserApi.init 可改写 SOURCE 和 SDK
 */
public class Constant {

    /**
     * 应用来源（厂家）
     */
    public static String SOURCE = "ZhiJia365";

    /**
     * SDK类型，0为app自身
     */
    public static int SDK = 0;

    /**
     * 测试服务器地址（ObtainServerHost.isTestServer 时使用）
     */
    public static String SERVER_TEST = "127.0.0.1";
}
