/*
 * Serializable video-wall remote channel: a zero-based channel, a validity flag and a 64-byte
 * device serial.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：电视墙远程通道信息
 */
public class AV_CFG_RemoteChannel implements Serializable {
    public static final long serialVersionUID = 1L;

    public int nChannel; // 通道号,从0开始
    public boolean bEnable; // 是否有效
    public byte szDeviceID[] = new byte[64]; // 采集设备的序列号
}
