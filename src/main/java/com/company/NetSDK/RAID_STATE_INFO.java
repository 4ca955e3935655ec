/*
 * Declares no instance data; its serialVersionUID stays at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class RAID_STATE_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
