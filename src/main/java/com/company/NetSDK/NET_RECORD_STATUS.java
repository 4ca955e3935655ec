/*
 * Declares no fields, so serialization writes only the class identity.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RECORD_STATUS implements Serializable {
    public static final long serialVersionUID = 1L;
}
