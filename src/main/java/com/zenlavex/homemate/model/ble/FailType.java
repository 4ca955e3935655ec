/*
 * Failure categories passed to onFail, naming which step of a request failed.
 */
package com.zenlavex.homemate.model.ble;

public enum FailType {
    BLE,
    SERVER,
    HTTP,
    WIFI_C1
}
