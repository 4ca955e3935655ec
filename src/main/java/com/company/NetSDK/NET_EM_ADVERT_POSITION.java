/*
 * Integer codes for where an advert sits while playing, with 0 for unrecognised and 1 to 3 running
 * top, middle and bottom.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 广告播放时位置
 */
public class NET_EM_ADVERT_POSITION implements Serializable {
    public static final long serialVersionUID = 1L;

    public static final int NET_EM_ADVERT_POSITION_UNKNOWN = 0; 		// 未识别该状态
    public static final int NET_EM_ADVERT_POSITION_TOP = 1;				// 广告在上
    public static final int NET_EM_ADVERT_POSITION_MIDDLE = 2; 			// 广告在中间
    public static final int NET_EM_ADVERT_POSITION_BOTTOM = 3;			// 广告在下面
}
