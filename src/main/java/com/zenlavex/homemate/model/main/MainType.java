/*
 * Integer action codes for main-screen events. The values run from 1 to 5, and each value is
 * distinct.
 */
package com.zenlavex.homemate.model.main;

/**
 * 事件类型
 */
public class MainType {
    /**
     * 跳到登录页
     */
    public final static int TO_LOGINACTIVITY = 1;
    /**
     * 快速加载完成
     */
    public final static int LOAD_IMPORTANT_DATA_FINISH = 2;

    public final static int LOGIN_FINISH = 3;
    public final static int LOAD_DATA_FINISH = 4;
    public final static int REFRESH = 5;
}
