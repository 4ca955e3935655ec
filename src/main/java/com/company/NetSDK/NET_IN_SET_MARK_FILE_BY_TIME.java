/*
 * Serializable class with no fields; serialVersionUID stays at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_SET_MARK_FILE_BY_TIME implements Serializable {
    public static final long serialVersionUID = 1L;
}
