/*
 * Defines integer codes for a pan-tilt linkage action: none, preset, tour or pattern, numbered 0
 * to 3.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_LINK_TYPE implements Serializable{
	 public static final long serialVersionUID = 1L;
	public static final int LINK_TYPE_NONE = 0; //无联动操作（云台）

	public static final int LINK_TYPE_PRESET = 1;//联动预置点（云台）  

	public static final int LINK_TYPE_TOUR = 2;//联动巡航（云台）

	public static final int LINK_TYPE_PATTERN = 3;//联动模式（云台）
}
