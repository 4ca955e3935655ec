package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：通道色彩相关配置
 */
public class AV_CFG_VideoColor implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Set in the constructor so it is never null on a new instance.
     */
    public AV_CFG_TimeSection stuTimeSection;

    /**
     * Valid from 0 to 100.
     */
    public int nBrightness; // 亮度 参数范围0~100
    public int nContrast; // 对比度 参数范围0~100
    public int nSaturation; // 饱和度 参数范围0~100
    public int nHue; // 色度 参数范围0~100
    public int emColorStyle; // 色彩方案
    /**
     * Unlike the 0 to 100 fields above, this one runs from 0 to 255.
     */
    public int nGamma; // GAMMA值 范围0~255
    public int nChromaSuppress; // 色度抑制 范围0~255

    /**
     * Creates the time section up front so it can be written into directly.
     */
    public AV_CFG_VideoColor() {
        stuTimeSection = new AV_CFG_TimeSection();
    }

}
