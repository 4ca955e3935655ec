/*
 * Declares no instance state; serialization uses the fixed version 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_GET_DEVICE_POSITION implements Serializable {
    public static final long serialVersionUID = 1L;
}
