/*
 * Sequential power-on capability output, holding a channel count that the constructor sets to
 * zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 顺序上电能力输出参数
 */
public class NET_OUT_CAP_SEQPOWER implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nChannelNum;

    public NET_OUT_CAP_SEQPOWER() {
        nChannelNum = 0;
    }
}
