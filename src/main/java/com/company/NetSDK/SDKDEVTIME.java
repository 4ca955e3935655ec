/*
 * Serializable type holding no fields, with version pinned at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEVTIME implements Serializable {
    public static final long serialVersionUID = 1L;
}
