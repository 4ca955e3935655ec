/*
 * Names the video channel on which analysis should start.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_START_VIDEO_ANALYSE implements Serializable {
	public static final long serialVersionUID = 1L;

	public int nChannelId; // 视频通道号
}
