/*
 * Serializable video-wall layout with an enable flag, name, rows, columns, block count, 128
 * preallocated blocks and a 256-byte description.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：电视墙
 */
public class AV_CFG_MonitorWall implements Serializable {
    public static final long serialVersionUID = 1L;

    public boolean bDisable; // 是否使能
    public byte szName[] = new byte[64]; // 名称
    public int nLine; // 行数
    public int nColumn; // 列数
    /**
     * Kept apart from stuBlocks.length, which stays 128 whatever this holds.
     */
    public int nBlockCount; // 分块个数,与实际分屏数目有关,每个分块中合成的是正在连接的前端
    public AV_CFG_MonitorWallBlock[] stuBlocks = new AV_CFG_MonitorWallBlock[128]; // 分块信息
    public byte szDesc[] = new byte[256]; // 人性化描述信息

    /**
     * Fills all 128 block slots, so no block is null on a new wall.
     */
    public AV_CFG_MonitorWall() {
        for (int i = 0; i < stuBlocks.length; i++) {
            stuBlocks[i] = new AV_CFG_MonitorWallBlock();
        }
    }
}
