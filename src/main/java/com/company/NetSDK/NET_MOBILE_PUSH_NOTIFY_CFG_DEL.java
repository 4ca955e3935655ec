/*
 * Request for cancelling a mobile push registration, carrying register and application IDs in
 * 256-byte buffers allocated by the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 手机推送取消注册
 */
public class NET_MOBILE_PUSH_NOTIFY_CFG_DEL implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * RegisterID
     */
    public byte[] szRegisterID;
    /**
     * ApplicationID
     */
    public byte[] szAppID;

    public NET_MOBILE_PUSH_NOTIFY_CFG_DEL() {
        this.szRegisterID = new byte[256];
        this.szAppID = new byte[256];
    }
}
