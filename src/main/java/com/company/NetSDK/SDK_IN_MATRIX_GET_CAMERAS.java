/*
 * Serializable type without fields; version pinned at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_MATRIX_GET_CAMERAS implements Serializable {
    public static final long serialVersionUID = 1L;
}
