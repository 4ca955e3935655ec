/*
 * Serializable recording source: a validity flag, video and audio capture channels, their stream
 * types and a 64-byte device serial.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：录像数据源
 */
public class AV_CFG_RecordSource implements Serializable {
    public static final long serialVersionUID = 1L;

    public boolean bEnable; // 是否有效

    public int nVideoChannel; // 视频采集通道号

    public int nAudioChannle; // 音频采集通道号

    public int nVideoStream; // 视频码流类型

    public int nAudioStream; // 音频码流类型

    public byte szDeviceID[] = new byte[64]; // 采集设备的序列号
}
