/*
 * Serializable holder whose only member is a fixed serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEC_COMBIN_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
