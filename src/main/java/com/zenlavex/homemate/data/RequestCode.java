/*
 * Four distinct int request codes, 2, 3, 5 and 6; 1 and 4 are not assigned here.
 */
package com.zenlavex.homemate.data;

public class RequestCode {
    /**
     * 请求码:选中动作
     */
    public static final int SELECT_ACTION = 2;

    /**
     * 请求码:选中设备
     */
    public static final int SELECT_DEVICE = 3;

    /**
     * 请求码:选中场景
     */
    public static final int SELECT_SCENE = 5;

    /**
     * 请求码:选中安防
     */
    public static final int SELECT_SECURITY = 6;

}
