package com.company.NetSDK;

import java.io.Serializable;

/**
 * Empty serializable holder whose only member is the serial version id.
 */
public class NET_COMPOSITECHANNEL_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
