/*
 * Has no fields; only serialVersionUID 1 takes part in serialization.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_GET_COMPOSITE_PREVIEW_CHANNEL implements Serializable {
    public static final long serialVersionUID = 1L;
}
