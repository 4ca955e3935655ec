/*
 * Time title OSD settings: blend type and encode-blend flag, foreground and background colours, a
 * position rectangle and a show-week flag.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OSD_TIME_TITLE implements Serializable {
    public static final long serialVersionUID = 1L;

    public int emOsdBlendType; // OSD叠加混合方式
    public boolean bEncodeBlend; // 是否进行编码混合
    public NET_COLOR_RGBA stuFrontColor; // 前景颜色
    public NET_COLOR_RGBA stuBackColor; // 背景颜色
    public NET_RECT stuRect; // OSD时间坐标矩形框
    public boolean bShowWeek; // 显示周

    /**
     * The constructor creates the colour and rectangle objects so callers can set their fields
     * directly without a null check.
     */
    public NET_OSD_TIME_TITLE() {
        this.stuFrontColor = new NET_COLOR_RGBA();
        this.stuBackColor = new NET_COLOR_RGBA();
        this.stuRect = new NET_RECT();
    }

    /**
     * Joins every field into one line, using the nested objects' own toString for colours and
     * rectangle.
     */
    @Override
    public String toString() {
        return "NET_OSD_TIME_TITLE{" +
                "emOsdBlendType=" + emOsdBlendType +
                ", bEncodeBlend=" + bEncodeBlend +
                ", stuFrontColor=" + stuFrontColor +
                ", stuBackColor=" + stuBackColor +
                ", stuRect=" + stuRect +
                ", bShowWeek=" + bShowWeek +
                '}';
    }
}
