/*
 * Empty serializable type; declares only its fixed serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_DAHUA_RADAR_CONFIG implements Serializable {
    public static final long serialVersionUID = 1L;
}
