/*
 * Enable flag for a video wall named by a 128-byte device name or distributed-system ID buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_MONITORWALL_ENABLE_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
    public boolean bEanble;
    /**
     * 设备名或分布式系统唯一ID
     */
    public byte[] szName;

    public NET_MONITORWALL_ENABLE_INFO() {
        this.szName = new byte[128];
    }
}
