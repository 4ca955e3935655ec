package com.company.NetSDK;

import java.io.Serializable;

/**
 * Serializable holder with no fields beyond its fixed serial version id.
 */
public class NET_FURTHEST_RECORD_TIME implements Serializable {
    public static final long serialVersionUID = 1L;
}
