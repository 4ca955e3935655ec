/*
 * Integer codes for what a pushed action opens: a page inside the app or an outside link.
 */
package com.zenlavex.homemate.data;

public class ActionPushType {
    /**
     * 跳转到客户端页内activity
     */
    public static final int OPEN_ACTIVITY_TYPE = 0;
    /**
     * 跳转到外部url链接
     */
    public static final int OPEN_URL_TYPE = 1;
}
