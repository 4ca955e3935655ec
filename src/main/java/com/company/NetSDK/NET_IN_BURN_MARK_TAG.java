/*
 * Has no fields; only the serialVersionUID of 1 affects serialization.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_BURN_MARK_TAG implements Serializable {
    public static final long serialVersionUID = 1L;
}
