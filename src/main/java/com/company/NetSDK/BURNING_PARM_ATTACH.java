/*
 * Serializable burn option: an int flag for whether attached devices are burned too.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：附属设备刻录参数
 */
public class BURNING_PARM_ATTACH implements Serializable {
    public static final long serialVersionUID = 1L;

    public int bAttachBurn; // 是否需要进行附属设备的刻录
}
