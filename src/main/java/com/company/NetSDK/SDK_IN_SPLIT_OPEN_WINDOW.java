/*
 * Has no instance fields; its stream version is pinned at 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_SPLIT_OPEN_WINDOW implements Serializable {
    public static final long serialVersionUID = 1L;
}
