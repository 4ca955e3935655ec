/*
 * Output of deleting composite channel modes: a return count and a 64-entry int array of return
 * codes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public final class NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_DELETE implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nReturnNum;
    public int[] nReturnCode;

    public NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_DELETE() {
        this.nReturnCode = new int[64];
    }
}
