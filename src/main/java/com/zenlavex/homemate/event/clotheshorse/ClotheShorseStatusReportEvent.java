/*
 * Status-report event wrapping one ClotheShorseStatus with BaseEvent's command, start time and
 * error code; the status is stored as given and read through the public field or its getter.
 */
package com.zenlavex.homemate.event.clotheshorse;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseStatus;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * 晾衣架净衣柜状态上报
 *
 */

public class ClotheShorseStatusReportEvent extends BaseEvent {

    public ClotheShorseStatus clotheShorseStatus;

    public ClotheShorseStatus getClotheShorseStatus() {
        return clotheShorseStatus;
    }

    public ClotheShorseStatusReportEvent(ClotheShorseStatus clotheShorseStatus, int cmd, long startTime, int errorCode) {
        super(cmd, startTime, errorCode);
        this.clotheShorseStatus = clotheShorseStatus;
    }
}
