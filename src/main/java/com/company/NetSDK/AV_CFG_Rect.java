/*
 * Serializable rectangle given by its left, top, right and bottom edges as ints.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：矩形区域
 */
public class AV_CFG_Rect implements Serializable {
    public static final long serialVersionUID = 1L;

    public int nLeft; // 左边界
    public int nTop; // 上边界
    public int nRight; // 右边界
    public int nBottom; // 下边界
}
