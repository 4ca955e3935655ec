/*
 * Serializable record of an alarm raised by heat-image temperature measurement, naming channel,
 * preset, rule and alarm id, and carrying the measured value, its unit, the result and the point's
 * picture coordinate.
 */
package com.company.NetSDK;

import java.io.Serializable;

//热图测温功能触发报警
public class ALARM_HEATIMG_TEMPER_INFO implements Serializable {	
	 public static final long serialVersionUID = 1L;
	public int                   nChannel;           // 通道
	public int                   nPresetID;          // 预置点ID
	public int                   nAction;            // 事件动作：0表示持续性事件开始，1表示持续性事件结束，2表示瞬时事件
	public int                   nAlarmId;           // 预警id，如果为零，则为预置点触发报警
	public byte[]                szName = new byte[64];     // 规则名称
	public int                   nAlarmContion;      // 预警触发条件，0：测温项目触发，1：差分值触发
	public int                   nTemperatureUnit;   // 温度单位，详见 EM_TEMPERATURE_UNIT
	public float                 fTemperatureValue;  // 测温点的温度值，nTemperatureUnit 配合解析
	public int                   nResult;            // 判断结果， 0：此测温项目满足预警规则，报警中的非统计类测温项才返回此字段
	/**
	 * Allocated with the object, so the coordinate is never null.
	 */
	public SDK_POINT             stCoordinate = new SDK_POINT();  // 报警时点在整个画面坐标系中的坐标
}
