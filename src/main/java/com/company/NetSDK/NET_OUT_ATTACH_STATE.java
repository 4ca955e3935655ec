/*
 * Output of the state subscription; it declares no instance fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 订阅状态出参
 */
public class NET_OUT_ATTACH_STATE implements Serializable {
    public static final long serialVersionUID = 1L;
}
