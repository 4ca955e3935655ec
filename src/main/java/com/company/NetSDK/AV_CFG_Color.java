/*
 * Serializable RGBA color with one int per channel; the red field is marked big-endian.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：颜色
 */
public class AV_CFG_Color implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nRed; // 红（BIG-ENDIAN）
    public int nGreen; // 绿
    public int nBlue; // 蓝
    public int nAlpha; // Alpha（透明度）
}
