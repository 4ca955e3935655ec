/*
 * Serializable type with no fields beyond its serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_TIME_SECTION implements Serializable {
    public static final long serialVersionUID = 1L;
}
