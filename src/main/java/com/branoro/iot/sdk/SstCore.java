/*
 * Singleton front for the secure-session layer. Device ids, MAC and IP go straight into
 * DeviceManager, and router credentials stay in this instance. Bad input or DeviceManager failures
 * in the device calls become BleProtocolException codes.
 */
package com.branoro.iot.sdk;

/**
 * Entry of the secure-session layer for the rest of the SDK: records device ids, addresses, the
 * router credentials and the TCP status in {@link DeviceManager}.
 */
public class SstCore {

    private static final SstCore sInstance = new SstCore();

    public volatile String wifiSsid;
    public volatile String wifiPassword;

    public static SstCore getInstance() {
        return sInstance;
    }

    /**
     * Passes the ids to setDeviceId as (sn, deviceId), the reverse of this method's order.
     */
    public void initDeviceIdAndSn(String deviceId, String sn) {
        DeviceManager.getInstance().setDeviceId(sn, deviceId);
    }

    public void initDeviceIdMacIp(String deviceId, String mac, String ip, String sn) throws BleProtocolException {
        // Only ip and sn are checked; a null deviceId or mac still reaches DeviceManager.
        if (ip == null || sn == null) {
            throw new BleProtocolException(400);
        }
        DeviceManager.getInstance().updateDeviceInfo(deviceId, mac, ip, sn);
    }

    /**
     * A null password is accepted; the fields are volatile so other threads see the latest pair.
     */
    public void initWifiInfo(String ssid, String password) {
        if (ssid == null) {
            throw new IllegalArgumentException("ssid is null");
        }
        wifiSsid = ssid;
        wifiPassword = password;
    }

    public void setTcpStatus(String deviceId, int status) throws BleProtocolException {
        try {
            DeviceManager.getInstance().setDeviceStatus(deviceId, status);
        } catch (RuntimeException e) {
            // Any unchecked failure from DeviceManager is reported as code 401.
            throw new BleProtocolException(401);
        }
    }
}
