/*
 * Keeps two kinds of per-Bluetooth-device data, keyed by the device's extended address. Query
 * responses are serialized to JSON and stored in preferences under a BaseCache key built from the
 * address plus "info", then read back the same way. The user update time is stored instead as a
 * DeviceSetting row with paramId "userUpdateTime". That row is found by first looking up the
 * Device whose blueExtAddr column matches the address.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.lock.response.BleQueryDeviceInfoResponse;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.util.ConverterUtils;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 蓝牙设备信息缓存类
 */

public class BleDeviceInfoCache extends BaseCache {




    /**
     * 存储蓝牙设备信息
     * @param bleExtaddr
     * @param bleInfo
     */
    public static void saveBleDeviceInfo(String bleExtaddr, BleQueryDeviceInfoResponse bleInfo){
        if (context == null) {
            MyLogger.commLog().e("error.context = null");
            return;
        }
        if (TextUtils.isEmpty(bleExtaddr)) {
            MyLogger.commLog().e("error.blueExtAddr = null");
            return;
        }
        // Must match the key built in getBleDeviceInfo; for address "A1" the raw key is "A1info"
        // before getKey is applied.
        String key = getKey(bleExtaddr+"info");
        String value = Json.get().toJson(bleInfo);
        putString(key, value);
    }

    public static BleQueryDeviceInfoResponse getBleDeviceInfo(String bleExtaddr){
        if (context == null) {
            MyLogger.commLog().e("error.context = null");
            return null;
        }
        if (TextUtils.isEmpty(bleExtaddr)) {
            MyLogger.commLog().e("error.blueExtAddr = null");
            return null;
        }
        String key = getKey(bleExtaddr+"info");
        String value = getString(key, "");
        // A missing entry or an empty string means nothing was saved, so null is returned without
        // parsing.
        if(StringUtil.isEmpty(value)){
            return null;
        }
        BleQueryDeviceInfoResponse info = Json.get().toObject(value, BleQueryDeviceInfoResponse.class);
        return info;
    }

    public static void saveUpdateTime(String blueExtAddr, long time){
        MyLogger.hlog().i("saveUpdateTime:"+blueExtAddr+",timestamp:"+time);
        if (StringUtil.isEmpty(blueExtAddr)) {
            return;
        }
        // Without a matching Device row, the time is not saved and nothing is logged about it.
        Device device = DeviceDao.getInstance().getDeviceByColumn("blueExtAddr", blueExtAddr);
        if(device!=null){
            String paramId = "userUpdateTime";
            DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(
                    device.getDeviceId(), paramId);
            // On the first save for this device, a new setting typed as INT is built; the value
            // itself is still stored as a decimal string.
            if(deviceSetting==null){
                deviceSetting = new DeviceSetting();
                deviceSetting.setDeviceId(device.getDeviceId());
                deviceSetting.setParamId(paramId);
                deviceSetting.setParamType(DeviceSetting.ParmType.INT.ordinal());
            }
            deviceSetting.setParamValue(time+"");
            MyLogger.hlog().i("更新到数据库:"+deviceSetting);
            // Both new and existing settings are written back through insertData.
            DeviceSettingDao.getInstance().insertData(deviceSetting);
        }
    }

    /**
     * Returns 0 when the address is empty, when no device or setting exists, or when the stored
     * text does not convert to a long.
     */
    public static long getUpdateTime(String blueExtAddr){
        MyLogger.hlog().i("getUpdateTime:"+blueExtAddr);
        if (StringUtil.isEmpty(blueExtAddr)) {
            return 0;
        }
        long updateTime = 0;
        Device device = DeviceDao.getInstance().getDeviceByColumn("blueExtAddr", blueExtAddr);
        if(device!=null){
            String paramId = "userUpdateTime";
            DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(
                    device.getDeviceId(), paramId);
            if(deviceSetting!=null){
                updateTime = ConverterUtils.toLong(deviceSetting.getParamValue(),0);
            }
        }
        return updateTime;
    }
}
