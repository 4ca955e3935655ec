/*
 * Declares no fields; every serialized instance carries the same content.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_GET_SMART_LOCK_REGISTER_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
