/*
 * Serializable adaptive-encoding settings: an int on/off switch and a 0-to-10 smoothness value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：自适应编码配置信息
 */
public class CFG_ADAPT_ENCODE_INFO implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * 自适应编码使能,为true打开自适应,为false关闭自适应
     */
    public int nAdjustEnable;
    /**
     * 自适应函数增长趋势(0~10),值越大,增长越平稳
     */
    public int nIPSmoothness;
}
