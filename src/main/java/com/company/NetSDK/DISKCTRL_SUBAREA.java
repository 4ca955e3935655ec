/*
 * Describes how one disk is split into sub-areas, giving each sub-area's size as a percentage of
 * the whole disk.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 *磁盘控制分区
 */
public class DISKCTRL_SUBAREA implements Serializable {
	public static final long serialVersionUID = 1L;

		   
	public byte bIndex;       //磁盘索引
	public byte bSubareaNum;  //子区个数
	public byte[] bSubareaSize = new byte[32]; //子区磁盘大小占一个磁盘总数的百分比 
}
