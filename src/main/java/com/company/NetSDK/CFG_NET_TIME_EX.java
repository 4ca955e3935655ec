/*
 * Serializable holder declaring nothing but its fixed serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_NET_TIME_EX implements Serializable {
    public static final long serialVersionUID = 1L;
}
