/*
 * Serializable type holding no state, with version pinned at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_WM_RENAME_COLLECTION implements Serializable {
    public static final long serialVersionUID = 1L;
}
