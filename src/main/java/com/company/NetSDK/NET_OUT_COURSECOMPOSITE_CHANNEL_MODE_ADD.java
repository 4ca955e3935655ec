/*
 * Output of adding composite channel modes: nCount plus a 64-slot result array.
 */
package com.company.NetSDK;

import java.io.Serializable;

public final class NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_ADD implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nCount;
    public NET_COURSECOMPOSITE_CHANNEL_MODE_ADD_RESULT[] stResult;

    public NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_ADD() {
        this.nCount = 0;
        this.stResult = new NET_COURSECOMPOSITE_CHANNEL_MODE_ADD_RESULT[64];
        // Every slot is filled with a fresh result object, so all 64 entries are non-null even
        // when nCount is zero.
        for(int i = 0; i < stResult.length; i++){
            this.stResult[i] = new NET_COURSECOMPOSITE_CHANNEL_MODE_ADD_RESULT();

        }
    }
}
