package com.company.NetSDK;

import java.io.Serializable;

/**
 * Empty serializable holder; declares only its fixed serial version id.
 */
public class NET_CHN_COUNT_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
