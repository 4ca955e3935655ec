/*
 * Serializable type with no instance data and version constant 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SET_SMART_LOCK_USERNAME implements Serializable {
    public static final long serialVersionUID = 1L;
}
