/*
 * Serializable holder with no fields beyond its serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_DECCHANNEL_STATE implements Serializable {
    public static final long serialVersionUID = 1L;
}
