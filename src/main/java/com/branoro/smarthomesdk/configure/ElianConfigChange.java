/*
 * Wraps an ElianConfig built from the router password and the house id as text, with toDevice
 * overridden to filter the answering devices by ID. start and release pass straight through to the
 * wrapped run.
 */
package com.branoro.smarthomesdk.configure;

import android.content.Context;

import com.branoro.smarthomesdk.configure.callback.ConfigListener;
import com.branoro.smarthomesdk.configure.device.Device;
import com.branoro.smarthomesdk.configure.elian.ElianConfig;

/**
 * 网关联动修改WiFi (Elian): the same Elian run as ElianConfig, but only the bound gateway
 * (gatewayId, matched against the MAC it answers with) ends the run; other gateways that answer on
 * the LAN are ignored.
 */
public class ElianConfigChange {
    public final String mGatewayId;
    public final int mHouseId;
    public final ElianConfig mElianConfig;

    public ElianConfigChange(Context context, String routerPwd, String gatewayId, int houseId, ConfigListener listener) {
        mGatewayId = gatewayId;
        mHouseId = houseId;
        mElianConfig = new ElianConfig(context, routerPwd, null, String.valueOf(houseId), listener) {
            @Override
            public Device toDevice(String arg) {
                Device device = super.toDevice(arg);
                // The parsed device is kept only when its ID equals mGatewayId, ignoring case. A
                // null parse, a null gateway id or any other ID gives null, so with a null
                // gatewayId no device is ever returned.
                if (device == null || mGatewayId == null || !mGatewayId.equalsIgnoreCase(device.getDeviceID())) {
                    return null;
                }
                return device;
            }
        };
    }

    public void start() {
        mElianConfig.start();
    }

    public void release() {
        mElianConfig.release();
    }
}
