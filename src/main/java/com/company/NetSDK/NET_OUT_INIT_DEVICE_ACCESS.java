/*
 * Serializable class holding no fields; version pinned at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_INIT_DEVICE_ACCESS implements Serializable {
    public static final long serialVersionUID = 1L;
}
