/*
 * Has no data members; instances serialize with version 1 only.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_GET_MARK_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
