/*
 * Serializable type holding no state, with version fixed at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_MOBILE_PUSH_NOTIFY implements Serializable {
    public static final long serialVersionUID = 1L;
}
