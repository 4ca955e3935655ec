/*
 * BaseEvent carrying a devCode string given to the constructor; the field stays public, so it can
 * still be reassigned.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * devCode事件对象
 */

public class DevCodeEvent extends BaseEvent {
    public String devCode;

    public DevCodeEvent(String devCode) {
        this.devCode = devCode;
    }

    public String getDevCode() {
        return devCode;
    }
}
