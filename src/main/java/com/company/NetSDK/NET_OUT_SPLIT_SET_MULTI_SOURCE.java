/*
 * Serializable class with no fields and serialVersionUID fixed at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SPLIT_SET_MULTI_SOURCE implements Serializable {
    public static final long serialVersionUID = 1L;
}
