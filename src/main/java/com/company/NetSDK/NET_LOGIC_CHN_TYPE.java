/*
 * Int constants naming logic channel kinds, from 0 for unknown through 5 for cascade; the class
 * has no instance fields and works only as a code table.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_LOGIC_CHN_TYPE implements Serializable {
    public static final int LOGIC_CHN_CASCADE = 5; // 级联通道
    public static final int LOGIC_CHN_COMPOSE = 3; // 画面合成通道
    public static final int LOGIC_CHN_LOCAL = 1; // 本地通道
    public static final int LOGIC_CHN_MATRIX = 4; // 矩阵通道
    public static final int LOGIC_CHN_REMOTE = 2; // 接入通道
    public static final int LOGIC_CHN_UNKNOWN = 0; // 未知
    public static final long serialVersionUID = 1L;
}
