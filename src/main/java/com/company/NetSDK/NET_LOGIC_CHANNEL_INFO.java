/*
 * Pairs a logic channel type code with a room ID; both start at zero, and a zero type code equals
 * LOGIC_CHN_UNKNOWN in NET_LOGIC_CHN_TYPE.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_LOGIC_CHANNEL_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
    public int emLogicChannel;
    public int nRoomID;

    public NET_LOGIC_CHANNEL_INFO() {
        this.emLogicChannel = 0;
        this.nRoomID = 0;
    }
}
