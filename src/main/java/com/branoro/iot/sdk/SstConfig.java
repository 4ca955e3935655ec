/*
 * Compile-time switches for debug output and for talking to devices without the secure protocol.
 */
package com.branoro.iot.sdk;

public class SstConfig {
    public static final Boolean DEBUG_ENABLED =true;
    /**
     * Devices without the secure protocol (legacy, plain-text peers) are talked to in the clear.
     */
    public static final Boolean allowPlainText = true;

}
