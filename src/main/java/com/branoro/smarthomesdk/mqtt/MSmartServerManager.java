/*
 * Eager singleton holding the gateway MAC; getGatewayMac returns null while nothing has set it.
 */
package com.branoro.smarthomesdk.mqtt;

/** What is known of the gateway whose broker the app talks to; the MAC stays empty until found. */
public class MSmartServerManager {
    private static final MSmartServerManager INSTANCE = new MSmartServerManager();

    private String gatewayMac;

    public static MSmartServerManager getInstance() {
        return INSTANCE;
    }

    public String getGatewayMac() {
        return gatewayMac;
    }
}
