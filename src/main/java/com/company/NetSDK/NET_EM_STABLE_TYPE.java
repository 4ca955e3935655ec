/*
 * Codes for the active stabilisation mode, with 0 for off followed by 1 to 3. Remote control is 3
 * here but 4 in NET_EM_STABLE_CAPS_TYPE.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 防抖类型
 */
public class NET_EM_STABLE_TYPE implements Serializable {
    public static final long serialVersionUID = 1L;

    public final static int NET_EM_STABLE_OFF = 0;		    // 关闭
    public final static int NET_EM_STABLE_ELEC = 1;		    // 电子防抖
    public final static int NET_EM_STABLE_LIGHT = 2;		// 光学防抖
    public final static int NET_EM_STABLE_CONTORL= 3;		// 遥控防抖	
}
