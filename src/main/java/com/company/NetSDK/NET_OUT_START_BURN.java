/*
 * Declares no state, so all instances serialize to the same content.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_START_BURN implements Serializable {
    public static final long serialVersionUID = 1L;
}
