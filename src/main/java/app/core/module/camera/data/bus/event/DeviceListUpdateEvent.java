/*
 * Mutable bus event with no constructor arguments; both flags start false and are set by the
 * sender.
 */
package app.core.module.camera.data.bus.event;

/**
 * Asks the device lists to reload; deleted marks that a device was removed, returnToMain that the screens above
 * the main screen should close first.
 */
public class DeviceListUpdateEvent {
    public boolean deleted;
    public boolean returnToMain;
}
