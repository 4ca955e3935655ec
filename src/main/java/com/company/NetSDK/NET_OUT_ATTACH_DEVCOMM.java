/*
 * Output of the device communication subscription; it declares no instance fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 订阅设备通讯输出参数
 */
public class NET_OUT_ATTACH_DEVCOMM implements Serializable {
    public static final long serialVersionUID = 1L;
}
