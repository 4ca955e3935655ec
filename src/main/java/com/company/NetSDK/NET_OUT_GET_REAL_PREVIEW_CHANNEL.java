/*
 * Has no fields; serialized instances differ only by class identity.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_REAL_PREVIEW_CHANNEL implements Serializable {
    public static final long serialVersionUID = 1L;
}
