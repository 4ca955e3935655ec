/*
 * Serializable class with no fields and a stable version of 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class QUERY_DEVICE_LOG_PARAM implements Serializable {
    public static final long serialVersionUID = 1L;
}
