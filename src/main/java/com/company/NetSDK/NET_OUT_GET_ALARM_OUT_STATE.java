/*
 * Has no instance fields; instances serialize with version 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_ALARM_OUT_STATE implements Serializable {
    public static final long serialVersionUID = 1L;
}
