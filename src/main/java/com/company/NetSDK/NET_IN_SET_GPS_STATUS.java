/*
 * Declares no fields; serialVersionUID 1 keeps the stream form stable.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_SET_GPS_STATUS implements Serializable {
    public static final long serialVersionUID = 1L;
}
