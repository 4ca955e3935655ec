/*
 * Has no fields; all instances serialize identically.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_ADD_LOGIC_BYDEVICE_CAMERA implements Serializable {
    public static final long serialVersionUID = 1L;
}
