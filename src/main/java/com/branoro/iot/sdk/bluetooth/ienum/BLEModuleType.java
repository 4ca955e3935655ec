/*
 * Enum of three module types, each carrying a fixed int code 0, 1 or 2.
 */
package com.branoro.iot.sdk.bluetooth.ienum;

public enum  BLEModuleType {
    SINGLEBLE(0),
    BLEWIFI(1),
    ALL(2);

    public int value  = 0;
    private BLEModuleType(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
