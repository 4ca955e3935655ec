/*
 * A serializable class with no fields beyond its fixed serialization version.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SNAP_PARAMS implements Serializable {
    public static final long serialVersionUID = 1L;
}
