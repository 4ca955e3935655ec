/*
 * Serializable type declaring nothing but its fixed serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_DECODER_TV implements Serializable {
    public static final long serialVersionUID = 1L;
}
