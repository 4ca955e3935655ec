/*
 * Serializable record of uploaded goods weight figures: goods, empty, standard and total weights
 * plus a confidence value, all ints.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 货物总体重量报警
public class ALARM_GOODS_WEIGHT_UPLOAD_INFO implements Serializable {	
public static final long serialVersionUID = 1L;
	public int     dwGoodsWeight;      // 货物重量
	public int     dwSelfWeight;       // 空载体重
	public int     dwStandardWeight;   // 标准体重
	public int     dwTotalWeight;      // 总重量
	public int     dwWeightScale;      // 货物重量的置信度
}
