/*
 * Output of modifying composite channel modes: a return count starting at zero and a 64-entry int
 * array of return codes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public final class NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_MODIFY implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nReturnNum;
    public int[] nReturnCode;

    public NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_MODIFY() {
        this.nReturnNum = 0;
        this.nReturnCode = new int[64];
    }
}
