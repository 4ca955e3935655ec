/*
 * Serializable black-region block giving a height and an on-screen position, each from 0 to 100.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：黑区块
 */
public class BLACK_REGION_INFO implements Serializable {
    public static final long serialVersionUID = 1L;

    public int nHeight; // 黑区高度(0–100)
    public int nOSDPosition; // 黑区在屏幕中位置(0–100)
}
