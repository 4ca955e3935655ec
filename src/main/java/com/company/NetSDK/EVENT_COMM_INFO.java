/*
 * Empty serializable type; its only member is the serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EVENT_COMM_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
