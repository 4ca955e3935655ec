/*
 * Empty serializable holder; declares only its fixed serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_RECT implements Serializable {
    public static final long serialVersionUID = 1L;
}
