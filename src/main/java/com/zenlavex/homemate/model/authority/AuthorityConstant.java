/*
 * Holds integer codes for authority flags and for what an authority covers (room, device type,
 * scene); the not-allowed flag and the room type are both 0.
 */
package com.zenlavex.homemate.model.authority;

public class AuthorityConstant {

    /**
     * 授权
     */
    public static final int AUTHORITY_ALLOW = 1;
    /**
     * 未授权
     */
    public static final int AUTHORITY_NOT_ALLOW = 0;
    /**
     * 操作授权(房间)
     */
    public static final int AUTHORITY_TYPE_ROOM = 0;

    /**
     * 操作授权(设备类型)
     */
    public static final int AUTHORITY_TYPE_DEVICE = 1;

    /**
     * 操作授权(情景)
     */
    public static final int AUTHORITY_TYPE_SCENE = 2;
}
