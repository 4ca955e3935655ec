/*
 * Has no fields, so serialized instances carry no data.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_CHANNEL_OSDSTRING implements Serializable {
    public static final long serialVersionUID = 1L;
}
