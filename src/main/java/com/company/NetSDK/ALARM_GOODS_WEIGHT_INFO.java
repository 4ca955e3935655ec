package com.company.NetSDK;

import java.io.Serializable;

// 货物总体重量报警
public class ALARM_GOODS_WEIGHT_INFO implements Serializable
{
	public static final long serialVersionUID = 1L;
	public int     dwAlarmWeight;      // 报警重量
	public int     dwGoodsWeight;      // 货物重量
	public int     dwSelfWeight;       // 空载体重
	public int     dwStandardWeight;   // 标准体重
	public int     dwTotalWeight;      // 总重量
	public int     dwMaxGoodsWeight;   // 上报货物重量的最大值
	public int     dwMinGoodsWeight;   // 上报货物重量的最小值
	public int     dwWeightScale;      // 货物重量的置信度
	public int     nWeightChange;      // 重量变化量           
	/**
	 * nCheckTime is measured in milliseconds, while the weight fields carry no unit here.
	 */
	public int     nCheckTime;         // 检测时间(毫秒)
	/**
	 * The values are 0 for pulse, 1 for start and 2 for stop; the order differs from events that
	 * use 1 for start.
	 */
	public int     nAction;            // 0:脉冲 1:开始 2:停止
	public int     nAlarmType;         // 报警类型
	
	public ALARM_GOODS_WEIGHT_INFO(){}
}
