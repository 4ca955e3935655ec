/*
 * Holds one matrix output: a 128-byte name, up to 64 linked input IDs counted by nInputCount, and
 * a split-mode code.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_LOWER_MATRIX_OUTPUT  implements Serializable{
	public static final long serialVersionUID = 1L;
	public byte[] 		szName = new byte[128];	//名称
	public int[] 			szInputs = new int[64];			//关联级联设备输入，对应其它设备输出, 输入ID(本厂设备为设备ID-1; 其它厂家由协议实现)
	public int 			nInputCount;		//szInputs数组的有效长度
	public int 			emSplitMode;		// 分割模式，参考NET_ENUM_SPLIT_MODE枚举
	
}
