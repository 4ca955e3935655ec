/*
 * Serializable allow/deny list filter: an enable flag, a type choosing which list applies, two
 * counts, and two fixed tables of 96-byte names.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：黑白名单过滤信息
 */
public class AV_CFG_AccessFilter implements Serializable {
    public static final long serialVersionUID = 1L;

    public boolean bEnable; // 是否启用

    public int nType; // 0:白名单启用,1:黑名单启用

    public int nWhiteListNum; // 当前白名单个数

    public int nBlackListNum; // 当前黑名单个数

    /**
     * Each table is allocated in full, 1024 × 96 = 98,304 bytes, whatever the count fields hold.
     */
    public byte szWhiteList[][] = new byte[1024][96]; // 白名单列表 MAX_INFO_LIST_NUM,MAX_DOOR_NAME_LEN

    public byte szBlackList[][] = new byte[1024][96]; // 黑名单列表 MAX_INFO_LIST_NUM,MAX_DOOR_NAME_LEN

}
