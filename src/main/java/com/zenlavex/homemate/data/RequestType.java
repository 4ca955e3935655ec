package com.zenlavex.homemate.data;

/**
 * Description:请求类型
 */
public class RequestType {
    /**
     * 正常返回
     */
    public static final int NORMAL = 0;
    /**
     * 只发送一遍命令
     */
    public static final int ONLY_REQUEST = 1;

    /**
     * 屏蔽设备重连动画
     */
    public static final int BORBID_RECONNECT = 2;
}
