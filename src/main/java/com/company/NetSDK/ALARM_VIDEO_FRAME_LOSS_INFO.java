package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：视频丢帧报警
 */
public class ALARM_VIDEO_FRAME_LOSS_INFO implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Counts from 0, so the first channel is 0, not 1.
     */
    public int nChannelID; // 通道号。0开始
    /**
     * Only 0, 1 and 2 are listed; a pulse alarm (0) has no matching stop event.
     */
    public int nEventAction; // 0:脉冲告警 1:开始告警 2:停止告警
    /**
     * Fixed 40-byte buffer; text longer than this cannot be held, and the used length is not
     * stored here.
     */
    public byte[] szIP = new byte[40]; // IP地址
    public int nPort; // 端口
}
