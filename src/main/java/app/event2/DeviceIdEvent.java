/*
 * BaseEvent carrying a deviceId string set by the constructor and read back through getDeviceId.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * deviceId事件对象
 */

public class DeviceIdEvent extends BaseEvent {
    public String deviceId;

    public DeviceIdEvent(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
