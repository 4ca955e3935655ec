/*
 * Data subscription output holding one long handle, left at zero until filled.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 订阅数据输出参数
 */
public class NET_OUT_ATTACH_MISSION_PARAM implements Serializable {
    public static final long serialVersionUID = 1L;
    public long lAttachHandle; // 参数为0时表示订阅失败，非零表示订阅成功
}
