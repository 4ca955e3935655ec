/*
 * Audio input capability output: counts of microphone and line-in inputs, both zeroed by the
 * constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 音频输入能力输出参数
 */
public class NET_OUT_AUDIO_IN_CAPS implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nMicNum;
    public int nLineInNum;

    public NET_OUT_AUDIO_IN_CAPS() {
        this.nMicNum = 0;
        this.nLineInNum = 0;
    }
}
