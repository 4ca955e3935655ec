/*
 * A plain substring check on the serial, where null gives false. SHHttpDataApi.bindDevice uses it
 * to add ver 3.
 */
package com.branoro.smarthomesdk.utils;

/**
 * Tells second-generation gateways (model MSGWG02) apart by their serial number, which carries the
 * model code.
 */
public class SecondGateWayUtils {

    public static final String SECOND_GATEWAY_MODEL = "MSGWG02";

    public static boolean isSecondGateWayDevice(String deviceSN) {
        return deviceSN != null && deviceSN.contains(SECOND_GATEWAY_MODEL);
    }
}
