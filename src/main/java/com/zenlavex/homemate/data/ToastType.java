/*
 * Two separate int sets for toasts: icon style 0 to 3 and duration 0 or 1; RIGHT equals SHORT and
 * ERROR equals LONG, so keep them apart.
 */
package com.zenlavex.homemate.data;

public class ToastType {
    /**
     * 成功的Toast
     */
    public static final int RIGHT = 0;
    /**
     * 失败的Toast
     */
    public static final int ERROR = 1;
    /**
     * 等待的Toast
     */
    public static final int WAIT = 2;
    /**
     * 没有图片的Toast
     */
    public static final int NULL = 3;
    /**
     * 显示时间比较短
     */
    public static final int SHORT = 0;
    /**
     * 显示时间比较长
     */
    public static final int LONG = 1;
}
