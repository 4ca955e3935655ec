/*
 * Has no instance data; its stream version is fixed at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_START_DEVICE_DISCOVERY implements Serializable {
    public static final long serialVersionUID = 1L;
}
