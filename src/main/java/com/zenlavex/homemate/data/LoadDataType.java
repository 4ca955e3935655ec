/*
 * Int flags naming what to load, refresh or notify. Values 1 to 3, 5 to 11 and 15 are all
 * distinct, so one switch can dispatch on them. LOAD_DATA here is 10, while
 * MainActionType.LOAD_DATA is 2, so the two sets must not be mixed.
 */
package com.zenlavex.homemate.data;

/**
 * Description:加载flag类型
 */
public class LoadDataType {
    /**加载所有信息*/
    public static final int LOAD_ALL=1;

    /**加载设备信息*/
    public static final int LOAD_DEVICE_ALL_DATA=2;

    /**加载服务器信息*/
    public static final int LOAD_SERVER_DATAT=3;

    /**加载数据库信息*/
    public static final int LOAD_TABLE_DATA=5;


    public static final int REFRESH_LATEST_MESSAGE=6;

    public static final int REFRESH_MESSAGE_SECURITY = 7;

    public static final int REFRESH_SECURITY_TAB_RED = 8;

    public static final int REFRESH_HUB_UNBIND = 9;

    /**加载数据*/
    public static final int LOAD_DATA=10;

    /**通知Adapter数据发生改变*/
    public static final int NOTIFY_ADAPTER_DATA__CHANGED=11;

    /**刷新安防小部件*/
    public static final int REFRESH_SECURITY_WIDGET = 15;
}
