package com.company.NetSDK;

import java.io.Serializable;

/**
 *磁盘控制参数
 */
public class DISKCTRL_PARAM implements Serializable {
	public static final long serialVersionUID = 1L;
	/**nIndex 磁盘,从0开始编号, 0xFF表示所有磁盘*/
	public int nIndex; 		    
	/**ctrlType磁盘控制操作类型,取值如下:
	 * 0  清除数据
	 * 	1:ReadOnly只读
		2:Redundant冗余
		3:oldFirst覆盖非冗余的旧文件
		4:restore恢复到准备状态
		5:snapshot快照*/
	public int ctrlType;
	public NET_DEV_DISKSTATE stuDisk =new NET_DEV_DISKSTATE();  //硬盘信息
}
