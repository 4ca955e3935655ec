/*
 * Holds up to 16 cascaded-matrix entries, each built by the constructor; nMatrixCount gives the
 * valid count. Fully built, the list holds 16 × 32 = 512 output objects.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_LOWER_MATRIX_LIST implements Serializable{
	public static final long serialVersionUID = 1L;
	// 级联矩阵信息
	public CFG_LOWER_MATRIX_INFO[] stuMatrix;	// 级联矩阵参数, 级联矩阵信息 
	public int nMatrixCount;		// 级联矩阵参数的有效长度, 级联矩阵数量
	
	public CFG_LOWER_MATRIX_LIST(){
		stuMatrix = new CFG_LOWER_MATRIX_INFO[16];//最多16台
		for(int i = 0; i < stuMatrix.length; i++){
			stuMatrix[i] = new CFG_LOWER_MATRIX_INFO();
		}
	}
}
