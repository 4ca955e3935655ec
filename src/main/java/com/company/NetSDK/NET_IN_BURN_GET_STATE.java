/*
 * Serializable type with no state; its version constant stays at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_BURN_GET_STATE implements Serializable {
    public static final long serialVersionUID = 1L;
}
