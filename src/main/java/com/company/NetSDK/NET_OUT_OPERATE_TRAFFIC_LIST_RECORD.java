/*
 * Serializable type holding no state; its version stays at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_OPERATE_TRAFFIC_LIST_RECORD implements Serializable {
    public static final long serialVersionUID = 1L;
}
