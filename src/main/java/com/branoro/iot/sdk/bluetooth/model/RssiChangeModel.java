/*
 * Carries one int rssi reading alongside the fields inherited from BaseBleModel.
 */
package com.branoro.iot.sdk.bluetooth.model;

public class RssiChangeModel extends BaseBleModel {
    public int rssi;

    public int getRssi() {

        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
