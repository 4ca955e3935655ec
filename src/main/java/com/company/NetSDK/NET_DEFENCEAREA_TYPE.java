/*
 * Integer codes for a defence area's type, where 0 marks an unknown state and 1 the alarm type.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_DEFENCEAREA_TYPE implements Serializable
{
    public static final long serialVersionUID = 1L;

    public final static int NET_DEFENCEAREA_TYPE_UNKNOWN = 0;		    // 未知状态
    public final static int NET_DEFENCEAREA_TYPE_ALARM = 1;		        // 防区类型
}
