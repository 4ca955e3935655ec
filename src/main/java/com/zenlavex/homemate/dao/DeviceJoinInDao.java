/*
 * Maps DeviceJoinIn records to and from rows of the deviceJoinIn table and saves them by
 * replacement. Every save goes through insertData, which first stamps the record with the current
 * user name from UserCache and then calls the base replaceData. Each row is therefore tied to
 * whoever is logged in when it is saved. A shared instance is exposed through getInstance.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.DeviceJoinIn;
import com.zenlavex.homemate.sharedPreferences.UserCache;

/**
 * 设备入网Dao
 */
public class DeviceJoinInDao extends AbstractBaseDao<DeviceJoinIn> {
    public static DeviceJoinInDao ourInstance = new DeviceJoinInDao();

    public static DeviceJoinInDao getInstance() {
        return ourInstance;
    }

    public DeviceJoinInDao() {
        this.tableName = "deviceJoinIn";
    }

    @Override
    public ContentValues getContentValues(DeviceJoinIn deviceJoinIn) {
        // Starts from getBaseContentValues, not the app-level variant that the description tables
        // use.
        ContentValues values = getBaseContentValues(deviceJoinIn);
        values.put("joinInId", deviceJoinIn.getJoinInId());
        values.put("extAddr", deviceJoinIn.getExtAddr());
        values.put("capabilities", deviceJoinIn.getCapabilities());
        values.put("activeType", deviceJoinIn.getActiveType());
        values.put("endpointNum", deviceJoinIn.getEndpointNum());
        values.put("actualNum", deviceJoinIn.getActualNum());
        return values;
    }

    @Override
    public DeviceJoinIn getSingleData(Cursor cursor) {
        DeviceJoinIn deviceJoinIn = new DeviceJoinIn();
        // setCommonEnd fills the base fields before the join-in columns are read.
        setCommonEnd(cursor, deviceJoinIn);
        String joinInId = cursor.getString(cursor.getColumnIndex("joinInId"));
        String extAddr = cursor.getString(cursor.getColumnIndex("extAddr"));
        int capabilities = cursor.getInt(cursor.getColumnIndex("capabilities"));
        int activeType = cursor.getInt(cursor.getColumnIndex("activeType"));
        int endpointNum = cursor.getInt(cursor.getColumnIndex("endpointNum"));
        int actualNum = cursor.getInt(cursor.getColumnIndex("actualNum"));

        deviceJoinIn.setJoinInId(joinInId);
        deviceJoinIn.setExtAddr(extAddr);
        deviceJoinIn.setCapabilities(capabilities);
        deviceJoinIn.setActiveType(activeType);
        deviceJoinIn.setEndpointNum(endpointNum);
        deviceJoinIn.setActualNum(actualNum);
        return deviceJoinIn;
    }

    @Override
    public void insertData(DeviceJoinIn deviceJoinIn) {
        // Overwrites any userName already on the caller's object with the current one, so the
        // passed object is changed as a side effect.
        deviceJoinIn.setUserName(UserCache.getCurrentUserName(context));
        super.replaceData(deviceJoinIn);
    }

    /**
     * 保存设备入网数据
     */
    public void insDeviceJoinIn(DeviceJoinIn deviceJoinIn) {
        // Delegates to insertData, so it also stamps the user name before replacing the row.
        insertData(deviceJoinIn);
    }

}
