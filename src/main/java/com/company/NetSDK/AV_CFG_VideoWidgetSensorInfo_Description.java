/*
 * Serializable alarm-sensor overlay description holding one channel number, currently only 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：报警信号量叠加
 */
public class AV_CFG_VideoWidgetSensorInfo_Description implements Serializable {
    public static final long serialVersionUID = 1L;

    public int nSensorID; // 通道号 目前仅支持0
}
