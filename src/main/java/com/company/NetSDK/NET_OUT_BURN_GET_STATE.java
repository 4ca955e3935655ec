/*
 * Serializable class without fields; serialVersionUID stays at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_BURN_GET_STATE implements Serializable {
    public static final long serialVersionUID = 1L;
}
