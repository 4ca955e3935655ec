/*
 * Output of the smart switch control; it declares no instance fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 智能开关控制输出参数
 */
public class NET_OUT_CONTROL_SMART_SWITCH implements Serializable {
    public static final long serialVersionUID = 1L;
}
