/*
 * Serializable burn parameters: channel, special-channel and device masks.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：进行刻录的参数
 */
public class BURNNG_PARM implements Serializable {
    public static final long serialVersionUID = 1L;
    public int channelMask; // 进行刻录的通道掩码
    public byte bySpicalChannel; // 【具体意义参见视频源类型】
    /**
     * Bit 0 is device 1, so 0x05 selects devices 1 and 3.
     */
    public byte devMask; // 刻录设备掩码,最低位表示 1号设备,依次类推,最多 8 个设备
}
