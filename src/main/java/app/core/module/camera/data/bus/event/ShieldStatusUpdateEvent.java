/*
 * Immutable bus event holding only the new status value; it does not say which camera changed.
 */
package app.core.module.camera.data.bus.event;

/**
 * The privacy shield of a camera changed to the given status.
 */
public class ShieldStatusUpdateEvent {
    public final int shieldStatus;

    public ShieldStatusUpdateEvent(int shieldStatus) {
        this.shieldStatus = shieldStatus;
    }

    public int getShieldStatus() {
        return shieldStatus;
    }
}
