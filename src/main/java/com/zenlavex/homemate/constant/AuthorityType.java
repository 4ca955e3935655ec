package com.zenlavex.homemate.constant;

/**
 * 授权的对象：房间，设备，场景
 */
public class AuthorityType {

    /**
     * 房间
     */
    public static final int ROOM_TYPE=0;
    /**
     * 设备
     */
    public static final int DEVICE_TYPE=1;
    /**
     * 场景（情景）
     */
    public static final int SCENE_TYPE=2;

}
