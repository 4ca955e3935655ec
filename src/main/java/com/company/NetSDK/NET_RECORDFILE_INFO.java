/*
 * Serializable class holding no instance data; version stays at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RECORDFILE_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
