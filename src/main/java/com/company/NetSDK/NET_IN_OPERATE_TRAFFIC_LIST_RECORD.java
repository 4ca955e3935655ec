/*
 * Declares no fields; its serialVersionUID of 1 keeps streams compatible.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_OPERATE_TRAFFIC_LIST_RECORD implements Serializable {
    public static final long serialVersionUID = 1L;
}
