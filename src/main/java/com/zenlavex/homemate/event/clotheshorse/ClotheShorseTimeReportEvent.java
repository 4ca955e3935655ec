/*
 * Timer-report event that stores one ClotheShorseCountdown, named clotheShorseTime, as given, next
 * to BaseEvent's command, start time and error code.
 */
package com.zenlavex.homemate.event.clotheshorse;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseCountdown;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * Description: 晾衣架定时状态上报事件类
 */

public class ClotheShorseTimeReportEvent extends BaseEvent {
    public ClotheShorseCountdown clotheShorseTime;

    public ClotheShorseCountdown getClotheShorseTime() {
        return clotheShorseTime;
    }

    public ClotheShorseTimeReportEvent(ClotheShorseCountdown clotheShorseTime, int cmd, long startTime, int errorCode) {
        super(cmd, startTime, errorCode);
        this.clotheShorseTime = clotheShorseTime;
    }
}
