/*
 * Serializable per-channel color settings with a count field and 24 preallocated video-color
 * entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：通道色彩相关配置
 */
public class AV_CFG_ChannelVideoColor implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nColorNum;
    public AV_CFG_VideoColor[] stuColor = new AV_CFG_VideoColor[24];

    /**
     * Fills every slot, so any of the 24 entries can be written without a null check.
     */
    public AV_CFG_ChannelVideoColor() {
        for (int i = 0; i < stuColor.length; i++) {
            stuColor[i] = new AV_CFG_VideoColor();
        }
    }
}
