/*
 * Defines fifteen int action codes that run from 1 to 15 with no gaps or repeats, so one switch
 * can handle each of them. LOAD_DATA here is 2, while LoadDataType.LOAD_DATA is 10 under the same
 * name, so a handler reading one set must not be given the other. REFRESH_LATEST_MESSAGE_DATA is
 * 7, while LoadDataType.REFRESH_LATEST_MESSAGE is 6. SHOW_HOME_PROGRESS_VIEW (9) and
 * HIDE_HOME_PROGRESS_VIEW (10) sit next to each other as a pair.
 */
package com.zenlavex.homemate.data;

public class MainActionType {

    //main fragment
    public static final int INIT_MAIN_TAB = 1;

    /**
     * 加载数据
     */
    public static final int LOAD_DATA = 2;
    /**
     * 退出应用
     */
    public static final int EXIT_APP = 3;
    /**
     * 主机固件升级
     */
    public static final int HUB_UPGRADE = 4;
    /**
     * 定位
     */
    public static final int LOCATION = 5;
    /**
     * 设备状态被动刷新
     */
    public static final int REFRESH_DATA = 6;
    /**
     * 消息界面，刷新数据
     */
    public static final int REFRESH_LATEST_MESSAGE_DATA = 7;
    /**
     * 退出当前账号
     */
    public static final int EXIT_ACCOUNT = 8;
    /**
     * 显示主界面进度框
     */
    public static final int SHOW_HOME_PROGRESS_VIEW = 9;
    /**
     * 隐藏主界面进度框
     */
    public static final int HIDE_HOME_PROGRESS_VIEW = 10;
    /**
     * 登录完成
     */
    public static final int LOGIN_FINISH = 11;
    /**
     * 家庭已经改变
     */
    public static final int FAMILY_CHANGED = 12;
    /**
     * 显示中国电信的弹框
     */
    public static final int TYPE_SHOW_CHINATELECOM_DIALOG = 13;

    /**
     * 请求定位权限
     */
    public static final int REQUEST_LOCATION_PERMISSION = 14;

    /**
     * 检测位置变化联动
     */
    public static final int CHECK_LOCATION_LINKAGE = 15;

}
