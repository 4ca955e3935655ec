/*
 * Empty serializable type; its only member is the serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_NAS_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
