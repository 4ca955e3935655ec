/*
 * Declares no fields; its serialVersionUID of 1 keeps streams stable.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_WM_ATTACH_TOUR implements Serializable {
    public static final long serialVersionUID = 1L;
}
