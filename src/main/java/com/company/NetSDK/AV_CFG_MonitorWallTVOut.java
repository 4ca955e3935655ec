/*
 * Serializable TV-output device entry: a zero-based local channel plus 64-byte name and device ID
 * buffers.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：TV输出设备配置
 */
public class AV_CFG_MonitorWallTVOut implements Serializable {
    public static final long serialVersionUID = 1L;

    public int nChannelID; // TV输出设备本地通道号,从0开始
    public byte szName[] = new byte[64]; // 名称
    public byte szDeviceID[] = new byte[64]; // 设备ID

}
