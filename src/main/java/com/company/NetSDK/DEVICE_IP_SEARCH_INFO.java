/*
 * Serializable type with no fields beyond its fixed serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEVICE_IP_SEARCH_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
