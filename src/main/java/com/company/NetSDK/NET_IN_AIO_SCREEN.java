package com.company.NetSDK;

import java.io.Serializable;

/**
 * Empty serializable holder; declares only its fixed serial version id.
 */
public class NET_IN_AIO_SCREEN implements Serializable {
    public static final long serialVersionUID = 1L;
}
