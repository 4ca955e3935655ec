package com.zenlavex.common.http;

/**
 * HTTP请求参数常量
 */

public class HttpConstant {
    /**
     * POST请求
     */
    public static final String METHOD_POST = "POST";
    /**
     * GET请求
     */
    public static final String METHOD_GET = "GET";
}
