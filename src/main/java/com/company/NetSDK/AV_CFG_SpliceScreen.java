/*
 * Serializable splice-screen entry: a screen ID, 64-byte screen and wall names, and a preallocated
 * position rectangle.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：电视墙TV输出拼接信息
 */
public class AV_CFG_SpliceScreen implements Serializable {
    public static final long serialVersionUID = 1L;

    public int nBlockID; // 屏ID
    public byte szName[] = new byte[64]; // 屏名
    public byte szWallName[] = new byte[64]; // 所属电视墙名
    public AV_CFG_Rect stuRect = new AV_CFG_Rect(); // 坐标位置

}
