package com.zenlavex.homemate.data;

/**
 * ClassName:RequestState
 * Description:命令发送结果状态
 */
public class RequestState {

    /**
     * 本地和服务器
     */
    public final static int ALL = 0;

    /**
     * 本地
     */
    public final static int LOCAL = 1;

    /**
     * 服务器
     */
    public final static int SERVER = 2;

    /**
     * 广播
     */
    public final static int BROADCAST = 3;
}
