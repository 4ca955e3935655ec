/*
 * Input parameters for querying a composite channel's work mode; the constructor zeroes channel
 * and window and leaves the composite ID null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电视墙获取画面合成通道的工作模式输入参数
 */
public class NET_IN_WM_GET_WORK_MODE implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nChannel;
    public int nWindow;
    public String pszCompositeID;

    public NET_IN_WM_GET_WORK_MODE() {
        this.nChannel = 0;
        this.nWindow = 0;
        this.pszCompositeID = null;
    }
}
