/*
 * Reports Wi-Fi module upgrade state for a uid: the base cmd, serial and result plus a progress
 * value and an error reason. getUid returns this class's own uid field, which hides the inherited
 * one.
 */
package com.zenlavex.homemate.event;

/**
 * Wifi模块升级事件.
 */

public class WifiUpdateEvent extends BaseEvent {
    public String uid;
    public int progress;
    public String errorReason;
    public WifiUpdateEvent(int cmd, long serial, int result, String uid,
                           int progress, String errorReason) {
        super(cmd, serial, result);
        this.uid = uid;
        this.progress = progress;
        this.errorReason = errorReason;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public String getUid() {
        return uid;
    }
}
