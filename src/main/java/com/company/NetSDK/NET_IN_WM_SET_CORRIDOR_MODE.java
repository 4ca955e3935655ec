/*
 * Input parameters for switching a composite channel's corridor mode on or off; the target is
 * picked by channel, window and composite ID.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电视墙设置画面合成通道的走廊模式输入参数
 */
public class NET_IN_WM_SET_CORRIDOR_MODE implements Serializable {
    public static final long serialVersionUID = 1L;
    public boolean bIsCorridor;
    public int nChannel;
    public int nWindow;
    public String pszCompositeID;

    public NET_IN_WM_SET_CORRIDOR_MODE() {
        this.bIsCorridor = false;
        this.nChannel = 0;
        this.nWindow = 0;
        this.pszCompositeID = null;
    }
}
