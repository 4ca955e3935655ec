/*
 * Declares no instance state; serialization writes version 1 only.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_RINGFILELIST implements Serializable {
    public static final long serialVersionUID = 1L;
}
