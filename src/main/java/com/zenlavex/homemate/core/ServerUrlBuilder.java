/*
 * Builds server request addresses by appending a path and a query to sServerUrl, which callers may
 * reassign at runtime, so each build reads its current value.
 */
package com.zenlavex.homemate.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 服务器的http地址。sServerUrl 是设置，可指向 127.0.0.1 上的替身服务器。
 */
public class ServerUrlBuilder {

    public static String sServerUrl = "https://appserver.example/";

    /**
     * 以'/'结尾的服务器地址
     */
    public static String getServerUrl() {
        return sServerUrl;
    }

    /**
     * 按账号所在数据中心和地区查询服务器ip的地址，空值传空串
     */
    public static String buildGetHostUrl(String source, int idc, String country, String state, String city, String userName) {
        // String parameters go through text, so null is sent as an empty value, while idc is
        // appended as a plain number.
        return getServerUrl() + "getHost?source=" + text(source)
                + "&idc=" + idc
                + "&country=" + text(country)
                + "&state=" + text(state)
                + "&city=" + text(city)
                + "&userName=" + text(userName);
    }

    private static String text(String value) {
        if (value == null) {
            return "";
        }
        try {
            // UTF-8 URL encoding turns a space into '+', so "New York" is sent as New+York.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
