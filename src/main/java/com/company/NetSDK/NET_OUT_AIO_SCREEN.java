/*
 * Output of audio-video linkage screen info: a screen name in a 256-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 音视频联动屏信息
 */
public class NET_OUT_AIO_SCREEN implements Serializable {
    public static final long serialVersionUID = 1L;
    public byte[] szName;

    public NET_OUT_AIO_SCREEN() {
        this.szName = new byte[256];
    }
}
