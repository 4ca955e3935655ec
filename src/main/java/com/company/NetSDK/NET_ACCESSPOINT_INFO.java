/*
 * Serializable holder whose one field is set by its only constructor, so no no-argument
 * constructor exists for callers.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_ACCESSPOINT_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * How many entries the native side may write into this access point's list.
     */
    public int nMaxListNum;

    public NET_ACCESSPOINT_INFO(int nMaxListNum) {
        this.nMaxListNum = nMaxListNum;
    }
}
