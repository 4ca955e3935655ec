/*
 * Serializable class without fields; serialVersionUID is fixed at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_FILEBURNED_START implements Serializable {
    public static final long serialVersionUID = 1L;
}
