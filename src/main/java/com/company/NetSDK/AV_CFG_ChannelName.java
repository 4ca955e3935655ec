/*
 * Serializable pairing of a non-output channel number with a 64-byte name buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：通道名称
 */
public class AV_CFG_ChannelName implements Serializable {
    public static final long serialVersionUID = 1L;

    public int nSerial; // 通道号(非输出通道)

    public byte szName[] = new byte[64]; // 通道名称

}
