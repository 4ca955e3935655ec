/*
 * Serializable type with no data and serialVersionUID of 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_COM_PORT_DEVICE_CHANNEL_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
