/*
 * Serializable holder with no fields beyond its fixed serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
