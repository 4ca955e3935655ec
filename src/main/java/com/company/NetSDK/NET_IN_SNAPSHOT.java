/*
 * Serializable class without instance data; version pinned at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_SNAPSHOT implements Serializable {
    public static final long serialVersionUID = 1L;
}
