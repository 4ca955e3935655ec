package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_PTZ_LOCATION_INFO implements Serializable {
	//PTZ当前定位点动作
	 public static final long serialVersionUID = 1L;
	public int                nChannelID;         //事件发生的通道, 由0开始依次相加
	public int                nPTZPan;            //PTZ水平方向坐标
	public int                nPTZTilt;           //PTZ垂直方向坐标
	public int                nPTZZoom;           //PTZ的图像缩放倍数
	public int                nPtzActionID;       //招标事件Code，可由ActionID.htm定义获得
	/**
	 * bFocusState and bZoomState are bytes, so test them for non-zero values rather than as
	 * booleans.
	 */
	public byte               bFocusState;        //聚焦状态，True聚焦，False未聚焦
	public byte               bZoomState;         //变倍状态，True已变倍，False未变倍
	/**
	 * A value of 0 means the event fell outside the stream's valid time.
	 */
	public byte               bEffectiveInTimeSection;            //判断事件是否在码流的有效时间内，0，否则漏发，1，匹配码流的在线时间
	public int                dwSequence;         //事件消息序列号，由0开始依次累加
	public float              fFocusPosition;     //聚焦位置(单位：米)
	/**
	 * The action codes are 1 for pulse, 2 for start and 3 for stop, and 0 is not defined.
	 */
	public byte               bAction;            //事件动作,  0x01 脉冲  0x02-开始  0x03-停止
	public byte               bState;             //事件状态电平，0，无效  1，有效

	/**
	 * A value of 0 means the preset is unknown.
	 */
	public int                dwPresetID;         //当前PTZ定位点预置点ID, 0表示未知预置点
	/**
	 * dwUTC is a signed int, so mask it with 0xFFFFFFFFL before treating it as unsigned.
	 */
	public int                dwUTC;              //事件发生UTC时间
}
