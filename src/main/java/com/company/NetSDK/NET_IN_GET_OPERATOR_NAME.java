/*
 * Serializable class holding no fields; its version constant is 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_GET_OPERATOR_NAME implements Serializable {
    public static final long serialVersionUID = 1L;
}
