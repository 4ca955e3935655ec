/*
 * Serializable type without state, with version fixed at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_LOGIN_POLICY_PARAM implements Serializable {
    public static final long serialVersionUID = 1L;
}
