/*
 * Holds up to 32 output settings for a cascaded matrix; the constructor fills every slot with an
 * empty output, and nOutputCount gives how many are valid.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_LOWER_MATRIX_INFO implements Serializable{
	public static final long serialVersionUID = 1L;
	public CFG_LOWER_MATRIX_OUTPUT[] stuOutputs;		//输出配置信息
	public int 			nOutputCount;			//输出数组的有效长度
	
	public CFG_LOWER_MATRIX_INFO(){
		stuOutputs = new CFG_LOWER_MATRIX_OUTPUT[32];
		for(int i = 0; i < stuOutputs.length; i++){
			stuOutputs[i] = new CFG_LOWER_MATRIX_OUTPUT();
		}
	}
}
