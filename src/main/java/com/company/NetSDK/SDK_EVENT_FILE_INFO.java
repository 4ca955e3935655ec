/*
 * Serializable type with no instance data, versioned at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_EVENT_FILE_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
