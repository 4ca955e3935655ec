package com.company.NetSDK;

import java.io.Serializable;

/**
 * Empty serializable type whose only member is the serial version id.
 */
public class NET_IN_ATTACH_BURN_CHECK implements Serializable {
    public static final long serialVersionUID = 1L;
}
