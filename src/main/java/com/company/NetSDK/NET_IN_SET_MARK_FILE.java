/*
 * Has no instance data; instances serialize identically to one another.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_SET_MARK_FILE implements Serializable {
    public static final long serialVersionUID = 1L;
}
