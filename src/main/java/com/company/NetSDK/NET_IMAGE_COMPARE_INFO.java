package com.company.NetSDK;

import java.io.Serializable;

/**
 * Serializable type declaring nothing but its fixed serial version id.
 */
public class NET_IMAGE_COMPARE_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
