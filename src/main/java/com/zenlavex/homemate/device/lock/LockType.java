/*
 * Plain integer event codes that are not consecutive and not in numeric order, with no logic
 * attached.
 */
package com.zenlavex.homemate.device.lock;

public class LockType {
    public static final int MACHINE_UNLOCK = 5;
    public static final int PASSWORD_ERROR = 6;
    public static final int LOCK_PRYOPEN = 12;
    public static final int FINGERPRINT_ERROR = 15;
    public static final int NO_AUTH_ON_PROTECT = 20;
    public static final int UNLOCK_ELECTRICITY_LOCK_BY_KEY = 19;

}
