package com.zenlavex.homemate.data;

/**
 * 邀请类型
 */
public class InviteType {

    //接受邀请
    public static final int ACCEPT = 1;

    //拒绝邀请
    public static final int REFUSE = 2;

}
