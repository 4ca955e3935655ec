/*
 * Declares no fields; serialization records only class and version.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_COMM_STATE implements Serializable {
    public static final long serialVersionUID = 1L;
}
