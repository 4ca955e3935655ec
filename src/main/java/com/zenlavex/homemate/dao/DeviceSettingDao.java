/*
 * Stores per-device settings (paramId, paramType, paramValue) in the deviceSetting table and
 * offers typed getters for specific settings. Each getter calls getDeviceSetting, which picks the
 * newest row for a deviceId and paramId, and then parses paramValue as an int or falls back to a
 * fixed default. A non-numeric paramValue makes Integer.parseInt throw NumberFormatException to
 * the caller.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;

import java.util.List;

/**
 * @ClassName DeviceSettingDao
 * @Description 设备设置数据库操作
 */
public class DeviceSettingDao extends AbstractBaseDao<DeviceSetting> {

    /**
     * Shared instance; the public constructor still lets separate instances be created.
     */
    public static DeviceSettingDao ourInstance = new DeviceSettingDao();

    /**
     * Gets instance.
     * 获取DeviceSettingDao实例
     *
     * @return the instance
     */
    public static DeviceSettingDao getInstance() {
        return ourInstance;
    }

    public DeviceSettingDao() {
        // The inherited tableName that all base queries in this class run against.
        tableName = "deviceSetting";
    }

    /**
     * Gets content values.获取DeviceSetting对象ContentValues
     *
     * @param deviceSetting the DeviceSetting
     * @return the ContentValues values
     */
    @Override
    public ContentValues getContentValues(DeviceSetting deviceSetting) {
        ContentValues values = getBaseContentValues(deviceSetting);
        // The column keys must match the names read back in getSingleData.
        values.put("paramId", deviceSetting.getParamId());
        values.put("paramType", deviceSetting.getParamType());
        values.put("paramValue", deviceSetting.getParamValue());
        values.put("deviceId", deviceSetting.getDeviceId());
        return values;
    }

    /**
     * 寻找设定
     */
    public DeviceSetting getDeviceSetting(String deviceId, String paramId) {
        String orderBy = "updateTime";
        // Newest updateTime first; there is no empty or null check, so a null argument goes
        // straight to the query.
        String where = String.format("%s=? and %s=? order by %s desc", "deviceId", "paramId", orderBy);
        String[] whereArgs = new String[]{deviceId, paramId};
        return super.getData(where, whereArgs);
    }

    @Override
    public DeviceSetting getSingleData(Cursor cursor) {
        DeviceSetting deviceSetting;
        deviceSetting = new DeviceSetting();
        // The base columns are filled before the four settings columns.
        setCommonEnd(cursor, deviceSetting);
        deviceSetting.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        deviceSetting.setParamId(cursor.getString(cursor.getColumnIndex("paramId")));
        deviceSetting.setParamType(cursor.getInt(cursor.getColumnIndex("paramType")));
        deviceSetting.setParamValue(cursor.getString(cursor.getColumnIndex("paramValue")));
        return deviceSetting;
    }

    @Override
    public void insertData(DeviceSetting data) {
        // The key condition given to the base insertData is paramId plus deviceId, so each device
        // holds one row per paramId.
        String where = String.format("%s=? and %s=?", "paramId", "deviceId");
        String[] whereArgs = new String[]{data.getParamId(), data.getDeviceId()};
        MyLogger.hlog().i("insertData:" + data);
        super.insertData(data, where, whereArgs);
    }

    /**
     * 根据参数ID获取设备设置列表
     *
     * @param paramId 参数ID
     * @return 设备设置列表
     */
    public List<DeviceSetting> getDeviceSettingsByParamId(String paramId) {
        String orderBy = "updateTime";
        // Returns the settings for one paramId across all devices, newest first.
        String where = String.format("%s=?  order by %s desc", "paramId", orderBy);
        String[] whereArgs = new String[]{paramId};
        return getListData(where, whereArgs);
    }

    /**
     * 灯光渐变延时量
     *
     * @param deviceId 设备id
     * @return 延时量
     */
    public int getLightDelayTime(String deviceId) {
        // A null id returns 0 before any lookup.
        if (deviceId == null) {
            return 0;
        }
        int second;
        //只对SkyRGBW彩光灯读取渐变延时设置
        if (ProductManager.isSkyRGBW(deviceId)) {
            // The delay time is read only when the level_delay_enable row exists and reports
            // isEnable; otherwise the result is 0.
            DeviceSetting delaySetting = getDeviceSetting(deviceId, "level_delay_enable");
            if (delaySetting != null && delaySetting.isEnable()) {
                DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(deviceId, "level_delay_time");
                // The stored value is multiplied by 10; for example, paramValue "3" gives 30, and
                // a missing level_delay_time row gives 0.
                second = deviceSetting != null ? 10 * Integer.parseInt(deviceSetting.getParamValue()) : 0;
            } else {
                second = 0;
            }
        } else {
            second = 0;
        }
        return second;
    }

    /**
     * 控制面板类型
     *
     * @param panelId 面板设备id
     * @return 面板类型
     */
    public int getPanelType(String panelId) {
        DeviceSetting deviceSetting = getDeviceSetting(panelId, "panel_type");
        // A missing panel_type row gives 0; panelId is not null-checked here.
        return deviceSetting != null ? Integer.parseInt(deviceSetting.getParamValue()) : 0;
    }

    /**
     * Gets alarm keep time.
     * 获取报警保持时间
     *
     * @param deviceId the device id
     * @return the alarm keep time
     */
    public int getAlarmKeepTime(String deviceId) {
        // The default 5 is returned both for a null deviceId and when no keep_time row exists.
        int alarmKeepTime = 5;
        if (deviceId == null) {
            return alarmKeepTime;
        }
        DeviceSetting deviceSetting = getDeviceSetting(deviceId, "keep_time");
        // The stored keep_time replaces the default only when a row is found.
        alarmKeepTime = deviceSetting != null ? Integer.parseInt(deviceSetting.getParamValue()) : alarmKeepTime;
        return alarmKeepTime;
    }

    /**
     * Gets alarm media type.获取报警类型
     *
     * @param deviceId the device id
     * @return the alarm media type
     */
    public int getAlarmMediaType(String deviceId) {
        // The default 1 is returned for a null deviceId or a missing media_type row.
        int mediaType = 1;
        if (deviceId == null) {
            return mediaType;
        }
        DeviceSetting deviceSetting = getDeviceSetting(deviceId, "media_type");
        mediaType = deviceSetting != null ? Integer.parseInt(deviceSetting.getParamValue()) : mediaType;
        return mediaType;
    }

    /**
     * Gets alarm volume.获取报警音量
     *
     * @param deviceId the device id
     * @return the alarm volume
     */
    public int getAlarmVolume(String deviceId) {
        // The default 80 is returned for a null deviceId or a missing volume row; otherwise the
        // stored value is parsed.
        int volume = 80;
        if (deviceId == null) {
            return volume;
        }
        DeviceSetting deviceSetting = getDeviceSetting(deviceId, "volume");
        volume = deviceSetting != null ? Integer.parseInt(deviceSetting.getParamValue()) : volume;
        return volume;
    }
}
