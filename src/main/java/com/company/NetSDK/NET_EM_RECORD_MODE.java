/*
 * Integer codes for the recording state reported with marked live video, where 0 means unknown, 1
 * active and 2 automatic.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 实时视频打标录像上报录像状态
 */
public class NET_EM_RECORD_MODE implements Serializable {
    public static final long serialVersionUID = 1L;

    public final static int NET_EM_RECORD_MODE_UNKNOWN = 0;			// 未知
    public final static int NET_EM_RECORD_MODE_COURESE = 1;			// 主动录像
    public final static int NET_EM_RECORD_MODE_NORMAL = 2;			// 自动录像
}
