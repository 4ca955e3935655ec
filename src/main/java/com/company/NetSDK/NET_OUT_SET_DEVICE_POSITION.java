/*
 * Declares no instance data; its stream version stays at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SET_DEVICE_POSITION implements Serializable {
    public static final long serialVersionUID = 1L;
}
