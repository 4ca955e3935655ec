/*
 * Carries the register ID for a push deletion in a 256-byte buffer allocated on construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_MOBILE_PUSH_NOTIFY_DEL implements Serializable {
    public static final long serialVersionUID = 1L;
    public byte[] szRegisterID;

    public NET_MOBILE_PUSH_NOTIFY_DEL() {
        this.szRegisterID = new byte[256];
    }
}
