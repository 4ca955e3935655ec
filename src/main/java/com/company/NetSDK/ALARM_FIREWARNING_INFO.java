/*
 * Serializable two-field record of a fire alarm: the related channel and its raise-or-clear state.
 */
package com.company.NetSDK;

import java.io.Serializable;

/////////////////////////////火警事件///////////////////////////////////////////////////////////////// 
public class ALARM_FIREWARNING_INFO implements Serializable {
	public static final long serialVersionUID = 1L;
	public int                nChannel;      // 报警相关通道, used for 红外等
	public int                nState;        // 1:火警，0:火警消失
}
