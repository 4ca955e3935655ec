/*
 * Integer codes for the backlight mode, where 0 means unknown, 1 default and 2 a backlight region.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 背光模式
 */
public class NET_EM_BLACKLIGHT_MODE implements Serializable {
    public static final long serialVersionUID = 1L;

    public final static int NET_EM_BLACKLIGHT_UNKNOW = 0;			// 未知
    public final static int NET_EM_BLACKLIGHT_DEFAULT = 1;			// 默认
    public final static int NET_EM_BLACKLIGHT_REGION = 2;			// 背光区域	
}
