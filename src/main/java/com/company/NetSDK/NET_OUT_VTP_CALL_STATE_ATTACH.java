/*
 * Declares no fields; serialVersionUID 1 keeps streams compatible.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_VTP_CALL_STATE_ATTACH implements Serializable {
    public static final long serialVersionUID = 1L;
}
