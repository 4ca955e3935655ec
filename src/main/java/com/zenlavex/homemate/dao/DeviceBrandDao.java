/*
 * Maps device brand entries to the deviceBrand table and looks them up by device type, returning
 * only rows whose delFlag is 0. Writes start from getBaseContentValues, and reads restore the
 * shared columns through setCommonEnd before the brand-specific ones.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.DeviceBrand;
import com.zenlavex.homemate.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceBrandDao extends AbstractBaseDao<DeviceBrand> {
    public DeviceBrandDao() {
        tableName = "deviceBrand";
    }

    @Override
    public ContentValues getContentValues(DeviceBrand deviceBrand) {
        ContentValues values = getBaseContentValues(deviceBrand);
        values.put("brandId", deviceBrand.getBrandId());
        values.put("brandType", deviceBrand.getBrandType());
        values.put("deviceType", deviceBrand.getDeviceType());
        values.put("brandName", deviceBrand.getBrandName());
        values.put("language", deviceBrand.getLanguage());
        values.put("sequence", deviceBrand.getSequence());
        return values;
    }

    @Override
    public DeviceBrand getSingleData(Cursor cursor) {
        DeviceBrand deviceBrand = new DeviceBrand();
        // Fills the common columns first, then the brand columns.
        setCommonEnd(cursor, deviceBrand);
        String brandId = cursor.getString(cursor.getColumnIndex("brandId"));
        int brandType = cursor.getInt(cursor.getColumnIndex("brandType"));
        int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
        String brandName = cursor.getString(cursor.getColumnIndex("brandName"));
        String language = cursor.getString(cursor.getColumnIndex("language"));
        int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
        deviceBrand.setBrandId(brandId);
        deviceBrand.setBrandType(brandType);
        deviceBrand.setDeviceType(deviceType);
        deviceBrand.setBrandName(brandName);
        deviceBrand.setLanguage(language);
        deviceBrand.setSequence(sequence);
        return deviceBrand;
    }

    @Override
    public void insertData(DeviceBrand deviceBrand) {
        // Passes brandId as the match condition to the base insert, so brandId is the column this
        // DAO writes against.
        String where = String.format("%s=? ", "brandId");
        String[] whereArgs = new String[]{deviceBrand.getBrandId()};
        super.insertData(deviceBrand, where, whereArgs);
    }

    public List<DeviceBrand> selDeviceBrand(int deviceType) {
        String where = String.format("%s=? and %s=? ", "deviceType", "delFlag");
        // The int type is bound as text, and "0" keeps only rows not flagged as deleted.
        String whereValue[] = {deviceType + "", "0"};
        return super.getListData(where, whereValue);
    }

    public List<DeviceBrand> selAllDeviceBrandByDeviceType(ArrayList<Integer> deviceTypeArrayList) {
        // A null or empty list falls back to the single type 34 through selDeviceBrand.
        if (deviceTypeArrayList == null || deviceTypeArrayList.size() == 0)
            return selDeviceBrand(34);
        // Copied to an int array for DeviceUtil.getTypeSQL; a null element throws on unboxing.
        int[] deviceTypeArray = new int[deviceTypeArrayList.size()];
        for (int i = 0; i < deviceTypeArray.length; i++) {
            deviceTypeArray[i] = deviceTypeArrayList.get(i);
        }
        // The text from getTypeSQL is concatenated into the SQL, so only the delFlag value is a
        // bound argument; a list such as [3, 7] covers both types in one query.
        String where = String.format("%s in ( " + DeviceUtil.getTypeSQL(deviceTypeArray) + " ) and %s=? ",
                "deviceType", "delFlag");
        String whereValue[] = {"0"};
        return super.getListData(where, whereValue);
    }
}
