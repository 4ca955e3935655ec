/*
 * Empty serializable holder; declares only its fixed serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEC_TOUR_COMBIN implements Serializable {
    public static final long serialVersionUID = 1L;
}
