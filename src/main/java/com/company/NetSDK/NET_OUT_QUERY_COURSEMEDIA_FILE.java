/*
 * Serializable class without instance data, versioned at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_QUERY_COURSEMEDIA_FILE implements Serializable {
    public static final long serialVersionUID = 1L;
}
