/*
 * Serializable overlay settings: flags for where blending applies (encode, three extras, snapshot,
 * preview), plus foreground and background colors and a region.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：台标叠加
 */
public class AV_CFG_VideoWidgetChannelTitle implements Serializable {
    public static final long serialVersionUID = 1L;

    public boolean bEncodeBlend; // 编码转叠加

    public boolean bEncodeBlendExtra1; // 若有多处编码转叠加控制,1代表扩展1 2代表扩展2

    public boolean bEncodeBlendExtra2; // 若有多处编码转叠加控制,1代表扩展1 2代表扩展2

    public boolean bEncodeBlendExtra3; // 若有多处编码转叠加控制,1代表扩展1 2代表扩展2

    public boolean bEncodeBlendSnapshot; // 编码转叠加是否作用于抓图

    public boolean bPreviewBlend; // 预览时是否作用于台标叠加

    public AV_CFG_Color stuFrontColor; // 前景色

    public AV_CFG_Color stuBackColor; // 背景色

    public AV_CFG_Rect stuRect; // 区域位置信息

    /**
     * Creates both colors and the rectangle, so a new instance has no null members to fill.
     */
    public AV_CFG_VideoWidgetChannelTitle() {
        stuFrontColor = new AV_CFG_Color();
        stuBackColor = new AV_CFG_Color();
        stuRect = new AV_CFG_Rect();
    }

}
