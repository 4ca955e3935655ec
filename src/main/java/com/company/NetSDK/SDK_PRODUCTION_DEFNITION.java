/*
 * A serializable class with no fields beyond its fixed serialization version.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_PRODUCTION_DEFNITION implements Serializable {
    public static final long serialVersionUID = 1L;
}
