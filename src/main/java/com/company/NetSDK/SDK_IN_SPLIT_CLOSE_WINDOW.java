/*
 * Serializable class without instance data, versioned at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_SPLIT_CLOSE_WINDOW implements Serializable {
    public static final long serialVersionUID = 1L;
}
