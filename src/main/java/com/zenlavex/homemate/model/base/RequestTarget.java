/*
 * Integer codes for where a request is sent: gateway, server or UDP.
 */
package com.zenlavex.homemate.model.base;

public class RequestTarget {

    /**
     * 发送到网关
     */
    public static final int GATEWAY = 0;
    /**
     * 发送到服务器
     */
    public static final int SERVER = 1;
    /**
     * 发送到udp
     */
    public static final int UDP = 2;
}
