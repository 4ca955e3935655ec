/*
 * Serializable type with no state and a fixed version constant.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_SPLIT_GET_WINDOWS implements Serializable {
    public static final long serialVersionUID = 1L;
}
