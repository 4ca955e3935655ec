/*
 * BaseEvent holding a devCode string that starts null and is set through the setter or the field.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

public class DevCodeHolderEvent extends BaseEvent {
    public String devCode;

    public String getDevCode() {
        return devCode;
    }

    public void setDevCode(String devCode) {
        this.devCode = devCode;
    }
}
