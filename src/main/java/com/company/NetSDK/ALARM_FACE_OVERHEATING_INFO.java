/*
 * Serializable record of a face over-temperature alarm; the float temperature must be read
 * together with its unit code.
 */
package com.company.NetSDK;

import java.io.Serializable;

//人脸温度过高报警事件信息
public class ALARM_FACE_OVERHEATING_INFO implements Serializable
{
    public static final long serialVersionUID = 1L;
    public int              nRelativeId;                  // 人脸识别内部缓存ID，检测到人脸的时刻，就不变化了。
    public int              nTemperatureUnit;             // 温度单位，参考枚举 EM_TEMPERATURE_UNIT
    public float            fTemperature;                 // 额头温度
}
