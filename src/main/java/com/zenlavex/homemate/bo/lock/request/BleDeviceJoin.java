/*
 * Holds the single nwkCmd integer sent with a network-join command; as an int it reads 0 until
 * set.
 */
package com.zenlavex.homemate.bo.lock.request;

import com.zenlavex.homemate.ble.core.BaseBleCmd;

/**
 * Ble设备加入Ble网络的请求消息
 */
public class BleDeviceJoin extends BaseBleCmd {


    public int nwkCmd;

    public int getNwkCmd() {
        return nwkCmd;
    }

    public void setNwkCmd(int nwkCmd) {
        this.nwkCmd = nwkCmd;
    }




}
