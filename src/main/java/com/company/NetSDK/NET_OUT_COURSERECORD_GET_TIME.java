/*
 * Course record time output holding a single int time value.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_COURSERECORD_GET_TIME implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nTime;
}
