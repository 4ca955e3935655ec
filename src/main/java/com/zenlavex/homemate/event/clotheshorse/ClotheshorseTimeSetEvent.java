/*
 * Timer-set reply event holding a uid plus BaseEvent's command, start time and error code.
 */
package com.zenlavex.homemate.event.clotheshorse;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 晾衣架定时返回事件
 */

public class ClotheshorseTimeSetEvent extends BaseEvent {

    /**
     * Hides any inherited uid; getUid reads this field, but code using a BaseEvent reference sees
     * the inherited one.
     */
    public String uid;

    @Override
    public String getUid() {
        return uid;
    }

    public ClotheshorseTimeSetEvent(String uid,int cmd, long startTime, int errorCode) {
        super(cmd, startTime, errorCode);
        this.uid = uid;
    }
}
