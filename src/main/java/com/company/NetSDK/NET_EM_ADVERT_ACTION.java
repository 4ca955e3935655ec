/*
 * Integer codes for the action during advert playback, where 0 means unrecognised, 1 start and 2
 * stop.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 广告播放时动作
 */
public class NET_EM_ADVERT_ACTION implements Serializable {
    public static final long serialVersionUID = 1L;

    public final static int NET_EM_ADVERT_ACTION_UNKNOWN = 0;	// 未识别该状态
    public final static int NET_EM_ADVERT_ACTION_START = 1;		// 广告开始
    public final static int NET_EM_ADVERT_ACTION_STOP = 2;		// 广告结束

}
