/*
 * Carries one GATT connection change to observers: status is the GATT operation status and state
 * the new connection state, both as Android reports them.
 */
package com.branoro.iot.sdk.bluetooth.model;

/**
 * A GATT connection event: the GATT status and the new connection state.
 */
public class StateModel extends BaseBleModel {
    public int state;
    public int status;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
