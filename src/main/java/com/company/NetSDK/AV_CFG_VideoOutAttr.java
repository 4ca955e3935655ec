package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：视频输出属性
 */
public class AV_CFG_VideoOutAttr implements Serializable {
    public static final long serialVersionUID = 1L;

    public int nWidth; // 宽 
    public int nHeight; // 高
    public int nRefreshRate; // 刷新速率
    public int nFormat; // 制式
    /**
     * Bits per pixel, for example 32 for 8-bit RGBA.
     */
    public int nBPP; // Bits Per Pixel
    public int nScanFormat; // 扫描模式
    
    /**
     * The four margin fields carry no stated unit or range.
     */
    public int nMarginLeft;
    public int nMarginRight;
    public int nMarginTop;
    public int nMarginBottom;
    
    
    // 色彩相关
    public boolean bIQIMode; // 是否使用同捷无IQI FPGA卡调色
    /**
     * The four colour fields below each take 0 to 100.
     */
    public int nBrightness; // 亮度取值范围(0-100) 
    public int nContrast; // 对比度取值范围(0-100) 
    public int nHue; // 色度取值范围(0-100) 
    public int nSaturation; // 饱和度取值范围(0-100)
    
}
