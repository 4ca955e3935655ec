package com.zenlavex.homemate.constant;

/**
 * 授权用户的权限范围：全家，uid
 */
public class AuthorityRange {
    /**
     * 全家
     */
    public static final int FAMILY=0;
    /**
     * uid
     */
    public static final int UID=1;
}
