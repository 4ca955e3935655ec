/*
 * Integer codes for how an action was triggered, where 0 means unknown, 1 network, 2 keyboard and
 * 3 remote control.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 触发模式
 */
public class NET_EM_TRIGGER_MODE implements Serializable {
    public static final long serialVersionUID = 1L;

    public final static int NET_EM_TRIGGER_MODE_UNKNOWN = 0;			// 未知触发
    public final static int NET_EM_TRIGGER_MODE_NET = 1;				// 网络触发
    public final static int NET_EM_TRIGGER_MODE_KEYBOARD = 2;			// 键盘触发
    public final static int NET_EM_TRIGGER_MODE_REMOTECONTROL = 3;		// 遥控器触发
}
