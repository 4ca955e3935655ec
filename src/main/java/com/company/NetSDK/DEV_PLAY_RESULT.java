/*
 * Pairs a playback return code with the handle of the playback it belongs to.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * <p>
 *     设备播放结果
 * <p/>
 * */
public class DEV_PLAY_RESULT implements Serializable {
    public static final long serialVersionUID = 1L;
    public int  dwResultCode;  // 播放返回码
	public long	lPlayHandle; 	//播放句柄

}
