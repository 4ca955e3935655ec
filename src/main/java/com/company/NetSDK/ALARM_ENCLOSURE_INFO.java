/*
 * Serializable vehicle alarm record holding speeds, type and alarm-type code buffers with their
 * counts, a driver id, an offline byte, a position and the alarm time, all as public fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_ENCLOSURE_INFO implements Serializable
{
    public static final long serialVersionUID = 1L;
    public int                unEnclosureId;       // 车辆ID
    /**
     * Fixed 16-byte buffer, created with the object so it is never null after construction.
     */
    public byte[]             bType = new byte[16];  // 车辆车牌类型（1大型汽车,2小型汽车）
    public int                unCurrentSpeed;      // 当前车速
    public int                unLimitSpeed;     // 限速值
    public int                nTypeNumber;      // 类型总数
    public byte[]             bAlarmType = new byte[16];  // 车辆预警类型
    public int                nAlarmTypeNumber;          // 预警类型数量
    public byte[]             szDriverId = new byte[32]; // 驾驶员Id
    public byte               bOffline;                //是否离线（0对应在线1对应离线）
    public int                dwLongitude;          // 经度
    public int                dwLatidude;           // 纬度
    /**
     * Created with the object, so callers can fill its fields without a null check.
     */
    public NET_TIME           stAlarmTime = new NET_TIME();    
}
