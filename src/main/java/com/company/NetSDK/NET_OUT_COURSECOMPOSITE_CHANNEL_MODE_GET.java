/*
 * Output of reading composite channel modes: a return count, 64 mode codes and 64 mode info
 * records.
 */
package com.company.NetSDK;

import java.io.Serializable;

public final class NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_GET implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nReturnNum;
    public int[] nMode;
    public NET_COMPOSITECHANNELMODE_INFO[] stModeInfo;

    public NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_GET() {
        this.nMode = new int[64];
        this.stModeInfo = new NET_COMPOSITECHANNELMODE_INFO[64];
        // The records are pre-created so all 64 entries are non-null before any data arrives.
        for(int i = 0; i < 64; i++) {
            this.stModeInfo[i] = new NET_COMPOSITECHANNELMODE_INFO();
        }
    }
}
