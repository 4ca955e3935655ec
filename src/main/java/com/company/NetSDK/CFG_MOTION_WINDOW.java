/*
 * Holds one motion-detection window: a threshold, a sensitivity level and a rectangle that the
 * constructor creates, so it starts non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_MOTION_WINDOW implements Serializable
{
	public static final long serialVersionUID = 1L;
	public int        	nThreshold;  			// 0～100, 块的报警阈值
    public int        	nSensitive;  			// 1,2,3 分别位一，二，三级灵敏度
	public CFG_RECT   	stuWindow;      		// 报警窗口区域,8192*8192中的坐标
	public CFG_MOTION_WINDOW(){
		stuWindow = new CFG_RECT();
	}
}
