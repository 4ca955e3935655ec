/*
 * Serializable type without fields; instances carry no serialized data.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_PWD_SPECI implements Serializable {
    public static final long serialVersionUID = 1L;
}
