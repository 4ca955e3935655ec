/*
 * Holds the relative server API paths for zero-config scanning and authorization, secure token
 * retrieval, sending data to appliances, AP-existence checks and Lua protocol file downloads. The
 * fields are static but not final, so any code can reassign a path at runtime, and every later
 * reader sees the new value.
 */
package com.branoro.iot.sdk.common;

/**
 * 云端URL <br/>
 */
public class ServerUrls {

    /**
     * 零配置扫描设备
     */
    public static String SCAN_APPLIANCE_BY_SERVICE = "v1/appliance/zeroConfig/scan";
    /**
     * 零配置授权
     */
    public static String ZERO_CONFIG_AUTH = "v1/appliance/zeroConfig/authorize";
    /**
     * 安全接入Token获取接口
     */
    public static String URL_IOT_SECURE_GET_TOKEN = "v1/iot/secure/getToken";

    /**
     * 设备数据传输接口
     */
    public static String URL_APPLIANCE_TRANSPARENT_SEND = "v1/appliance/transparent/send";
    /**
     * AP校验接口
     */
    public static String COMMAND_APPLIANCE_SN_AP_EXISTS = "v2/open/device/sn/apExists";
    /**
     * Unlike the other entries, this path and the next begin with a slash, and they use v1 where
     * COMMAND_APPLIANCE_SN_AP_EXISTS uses v2.
     */
    public static String COMMAND_APPLIANCE_SN_AP_EXISTS_OVERSEAS = "/v1/appliance/code/apExists";
    public static String COMMAND_OPEN_APPLIANCE_SN_AP_EXISTS = "/v1/open/device/sn/apExists";

    /**
     * lua文件获取接口（非CBC加密方式）
     */
    public static String URL_APPLIANCE_PROTOCOL_LUA_GET = "v1/appliance/protocol/lua/luaGet";
    /**
     * lua文件获取接口（CBC加密方式）
     */
    public static String URL_APPLIANCE_PROTOCOL_LUA_GET_CBC = "v1/appliance/protocol/lua/luaGetCbc";

}
