/*
 * Serializable class without fields; serialVersionUID is fixed at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_LOST_FOCUS_CFG implements Serializable {
    public static final long serialVersionUID = 1L;
}
