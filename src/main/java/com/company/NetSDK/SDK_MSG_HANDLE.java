/*
 * Serializable type with no fields, so all instances are equivalent.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_MSG_HANDLE implements Serializable {
    public static final long serialVersionUID = 1L;
}
