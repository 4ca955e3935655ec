/*
 * Removes a device's local traces. These are the gateway entries for both its MAC and its current
 * BLE MAC, door user bindings keyed by extAddr, and authorized unlocks and status records by
 * device id. It also clears the cached gateway password and the BaseCache entry for the device id.
 */
package com.zenlavex.homemate.ble.utils;

import android.content.Context;

import com.zenlavex.homemate.ble.core.GatewayPasswordCache;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.AuthUnlockDao;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.dao.StatusRecordDao;
import com.zenlavex.homemate.util.GatewayTool;

/**
 * 删除关于设备的所有数据
 */
public class DeviceDataCleaner {

    public static String[] names = new String[]{
    };

    /**
     * The steps run in order with no catching, so an exception stops the remaining deletions.
     */
    public static void clearDeviceData(Context context, String uid, String deviceId, String mac, String currentBleMac) {
        GatewayTool.deleteWifiDeviceOrHub(context, uid, mac);
        GatewayTool.deleteWifiDeviceOrHub(context, uid, currentBleMac);
        DoorUserBindDao.getInstance().deleteDataByColumn("extAddr", mac);
        AuthUnlockDao.getInstance().delAuthUnlock(deviceId, false);
        StatusRecordDao.getInstance().delStatusRecordByDeviceId(deviceId);
        GatewayPasswordCache.clearPassword();
        BaseCache.clear(deviceId);
    }
}
