/*
 * Integer codes that choose which prism configuration applies. Unlike most code sets here, 0 is a
 * real choice (daytime) and not an unknown value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电子棱镜配置类型
 */
public class NET_EM_CONFIG_TYPE implements Serializable {
    public static final long serialVersionUID = 1L;

    public final static int NET_EM_CONFIG_DAYTIME  = 0;			// 白天
    public final static int NET_EM_CONFIG_NIGHT = 1;			// 夜晚
    public final static int NET_EM_CONFIG_NORMAL = 2;			// 日常
}
