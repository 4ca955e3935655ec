/*
 * Immutable bus event pairing a device code with its name; both values are set once, in the
 * constructor.
 */
package app.core.module.camera.data.bus.event;

/**
 * One device changed (for example its name); screens showing it reload it by its code.
 */
public class DeviceDetailUpdateEvent {
    public final String devCode;
    public final String devName;

    public DeviceDetailUpdateEvent(String devCode, String devName) {
        this.devCode = devCode;
        this.devName = devName;
    }

    public String getDevCode() {
        return devCode;
    }

    public String getDevName() {
        return devName;
    }
}
