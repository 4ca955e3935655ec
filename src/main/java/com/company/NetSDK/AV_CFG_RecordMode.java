/*
 * Serializable recording mode with a 0-to-2 mode and a capability bit mask.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：录像模式
 */
public class AV_CFG_RecordMode implements Serializable {
    public static final long serialVersionUID = 1L;

    public int nMode; // 录像模式,0-自动,1-手动,2-关闭
    /**
     * Bits combine, so 0x5 means sub-stream recording plus event snapshot.
     */
    public int nModeExtra1; // 录像能力掩码,0x0-无,0x1-辅码流录像,0x2-定时快照,0x4-事件快照
}
