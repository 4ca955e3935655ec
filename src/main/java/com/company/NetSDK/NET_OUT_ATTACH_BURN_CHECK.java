/*
 * Output of the burn-check subscription; it declares no instance fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 刻录检查订阅输出参数
 */
public class NET_OUT_ATTACH_BURN_CHECK implements Serializable {
    public static final long serialVersionUID = 1L;
}
