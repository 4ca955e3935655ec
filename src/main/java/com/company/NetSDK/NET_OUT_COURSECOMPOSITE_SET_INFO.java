/*
 * Output of setting composite channel info; it declares no instance fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_COURSECOMPOSITE_SET_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
