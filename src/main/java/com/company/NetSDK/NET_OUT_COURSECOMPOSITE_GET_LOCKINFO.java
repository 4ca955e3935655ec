/*
 * Output of reading the composite lock state as one boolean, false by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_COURSECOMPOSITE_GET_LOCKINFO implements Serializable {
    public static final long serialVersionUID = 1L;
    public boolean bState;

    public NET_OUT_COURSECOMPOSITE_GET_LOCKINFO() {
        this.bState = false;
    }
}
