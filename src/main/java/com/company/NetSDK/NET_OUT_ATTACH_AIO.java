/*
 * Output of the audio-video linkage subscription; it declares no instance fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 订阅音视频联动输出参数
 */
public class NET_OUT_ATTACH_AIO implements Serializable {
    public static final long serialVersionUID = 1L;
}
