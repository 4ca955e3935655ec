/*
 * Serializable disk group: a 64-byte name, RAID level, member count and 32 member strings of 260
 * bytes each.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：磁盘组
 */
public class AV_CFG_Raid implements Serializable {
    public static final long serialVersionUID = 1L;

    public byte szName[] = new byte[64]; // 磁盘名称
    public int nLevel; // Raid 等级
    public int nMemberNum; // 包含硬盘个数
    public byte szMembers[][] = new byte[32][260]; // 字符串个数:32,大小:260
}
