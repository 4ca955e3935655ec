/*
 * Serializable holder for a video-invalid event, carrying only a zero-based channel number.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：视频无效事件
 */
public class ALARM_VIDEO_ININVALID_INFO implements Serializable {
    public static final long serialVersionUID = 1L;

    public int nChannelID; // 通道号。0开始

}
