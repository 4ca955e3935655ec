/*
 * Immutable bus event that names the camera by its serial.
 */
package app.core.module.camera.data.bus.event;

/**
 * The video encryption of a camera was switched: isEncrypt is 1 on, 0 off.
 */
public class CameraEncryptUpdateEvent {
    public final String deviceSerial;
    public final int isEncrypt;

    public CameraEncryptUpdateEvent(String deviceSerial, int isEncrypt) {
        this.deviceSerial = deviceSerial;
        this.isEncrypt = isEncrypt;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    /**
     * Returns the int flag, not a boolean, so callers compare it with 1.
     */
    public int isEncrypt() {
        return isEncrypt;
    }
}
