/*
 * Immutable bus event carrying only the device code; nothing else about the device travels with
 * it.
 */
package app.core.module.camera.data.bus.event;

/**
 * A new device should be put in a room: the room binding page opens for it.
 */
public class DeviceBindRoomEvent {
    public final String devCode;

    public DeviceBindRoomEvent(String devCode) {
        this.devCode = devCode;
    }

    public String getDevCode() {
        return devCode;
    }
}
