/*
 * Output of the split tour attach call; it declares no instance fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ATTACH_SPLIT_TOUR implements Serializable {
    public static final long serialVersionUID = 1L;
}
