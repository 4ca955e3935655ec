/*
 * Serializable class holding no state; its version constant is 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_DOWNLOAD_REMOTE_FILE implements Serializable {
    public static final long serialVersionUID = 1L;
}
