/*
 * Serializable holder declaring nothing but its fixed serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class LOG_SET_PRINT_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
