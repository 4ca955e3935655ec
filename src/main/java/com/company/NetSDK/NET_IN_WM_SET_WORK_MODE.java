/*
 * Input parameters for setting a composite channel's work mode, carrying the mode value plus the
 * channel, window and composite ID it applies to.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电视墙设置画面合成通道的工作模式输入参数
 */
public class NET_IN_WM_SET_WORK_MODE implements Serializable {
    public static final long serialVersionUID = 1L;

    public int emMode;

    public int nChannel;
    /**
     * 窗口号
     */
    public int nWindow;
    public String pszCompositeID;

    public NET_IN_WM_SET_WORK_MODE() {
        this.emMode = 0;
        this.nChannel = 0;
        this.nWindow = 0;
        this.pszCompositeID = null;
    }
}
