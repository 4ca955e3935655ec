/*
 * Input parameters for querying a composite channel's corridor mode on a video wall, identified by
 * channel, window and composite ID.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电视墙获取画面合成通道的走廊模式输入参数
 */
public class NET_IN_WM_GET_CORRIDOR_MODE implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nChannel;
    public int nWindow;
    public String pszCompositeID;

    public NET_IN_WM_GET_CORRIDOR_MODE() {
        this.nChannel = 0;
        this.nWindow = 0;
        this.pszCompositeID = null;
    }
}
