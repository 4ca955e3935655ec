/*
 * Serializable type with no state and serialVersionUID fixed at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_SNAP_PIC_TO_FILE_PARAM implements Serializable {
    public static final long serialVersionUID = 1L;
}
