/*
 * Serializable class with no fields and a stable version of 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_FIND_GROUP_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
