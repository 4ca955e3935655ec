/*
 * Integer codes for the stabilisation a device supports. 0 means none, 1, 2 and 4 are single
 * kinds, and 3, 5 and 6 combine two of them. Each combined value is the sum of its parts, for
 * example 3 = 1 + 2 and 6 = 2 + 4.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 防抖能力类型
 */

public class NET_EM_STABLE_CAPS_TYPE implements Serializable {
    public static final long serialVersionUID = 1L;

    public static final int EM_STABLE_UNSPPORT = 0;       // 不支持
    public static final int EM_STABLE_ELEC=1;             // 电子防抖
    public static final int EM_STABLE_LIGHT=2;            // 光学防抖
    public static final int EM_STAVLE_ELEC_AND_LIGHT=3;   // 电子防抖和光学防抖
    public static final int EM_STABLE_CONTROL=4;          // 遥控防抖
    public static final int EM_STABLE_ELEC_AND_CONTROL=5; // 电子防抖和遥控防抖
    public static final int EM_STABLE_LIGHT_AND_CONTROL=6;// 光学防抖和遥控防抖
}
