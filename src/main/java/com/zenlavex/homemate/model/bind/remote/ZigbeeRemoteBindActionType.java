package com.zenlavex.homemate.model.bind.remote;

/**
 * 绑定动作类型
 */
public class ZigbeeRemoteBindActionType {

    /**
     * 设备联动
     */
    public final static int DEVICE = 0;

    /**
     * 场景联动
     */
    public final static int GROUP = 1;

    /**
     * 情景联动
     */
    public static final int SCENE = 2;
    /**
     * 安防联动
     */
    public static final int SECURITY = 3;

}
