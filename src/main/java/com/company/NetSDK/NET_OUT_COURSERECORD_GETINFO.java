/*
 * Course record info output: a channel count and a 64-entry int array of record-capability values.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_COURSERECORD_GETINFO implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nChannelNum;
    public int[] nCanRecord = new int[64];
}
