/*
 * Output of reading composite channel info, wrapping one NET_COMPOSITECHANNEL_INFO created by the
 * constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_COURSECOMPOSITE_GET_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
    public NET_COMPOSITECHANNEL_INFO stuChannelInfo;

    public NET_OUT_COURSECOMPOSITE_GET_INFO() {
        this.stuChannelInfo = new NET_COMPOSITECHANNEL_INFO();
    }
}
