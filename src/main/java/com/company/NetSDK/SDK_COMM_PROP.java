/*
 * Serializable class without state; serialVersionUID fixed at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_COMM_PROP implements Serializable {
    public static final long serialVersionUID = 1L;
}
