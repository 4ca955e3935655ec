/*
 * Token reply event storing one DanaleGetTokenBean, passed last to the constructor, alongside
 * BaseEvent's command, start time and error code.
 */
package com.zenlavex.homemate.event.danale;

import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.danale.DanaleGetTokenBean;

public class DanaleGetTokenEvent extends BaseEvent {

    public DanaleGetTokenBean mDanaleGetTokenBean;

    public DanaleGetTokenBean getDanaleGetTokenBean() {
        return mDanaleGetTokenBean;
    }

    public DanaleGetTokenEvent(int cmd, long startTime, int errorCode, DanaleGetTokenBean mDanaleGetTokenBean) {
        super(cmd, startTime, errorCode);
        this.mDanaleGetTokenBean = mDanaleGetTokenBean;
    }
}
