/*
 * Maps KKDevice objects to the "kkDevice" table and builds a device together with its IR key list,
 * which it reads through KKIrDao. getContentValues and getSingleData mirror each other column by
 * column, and getIrData is where this DAO and KKIrDao meet.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.KKDevice;
import com.zenlavex.homemate.bo.KKIr;

import java.util.List;

/**
 * @ClassName: KKDeviceDao
 * @Description: k-k复制器设备表操作
 */
public class KKDeviceDao extends AbstractBaseDao<KKDevice> {
    /**
     * getInstance returns this one object, created when the class loads.
     */
    public static KKDeviceDao ourInstance = new KKDeviceDao();

    public static KKDeviceDao getInstance() {
        return ourInstance;
    }

    public KKDeviceDao() {
        tableName = "kkDevice";
    }

    @Override
    public ContentValues getContentValues(KKDevice o) {
        // The common columns come from getBaseContentValues; the keys added here must match the
        // names read in getSingleData.
        ContentValues values = getBaseContentValues(o);
        values.put("rid", o.getRid());
        values.put("type", o.getType());
        values.put("freq", o.getFreq());
        values.put("exts", o.getExts());
        values.put("deviceId", o.getDeviceId());
        return values;
    }

    @Override
    public KKDevice getSingleData(Cursor cursor) {
        KKDevice kkDevice = new KKDevice();
        setCommonEnd(cursor, kkDevice);
        kkDevice.setRid(cursor.getInt(cursor.getColumnIndex("rid")));
        kkDevice.setFreq(cursor.getInt(cursor.getColumnIndex("freq")));
        kkDevice.setExts(cursor.getString(cursor.getColumnIndex("exts")));
        kkDevice.setType(cursor.getInt(cursor.getColumnIndex("type")));
        kkDevice.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        return kkDevice;
    }

    /**
     * insert device.
     *
     * @param kkDevice
     */
    @Override
    public void insertData(KKDevice kkDevice) {
        super.replaceData(kkDevice);
    }

    /**
     * select k-k data.
     *
     * @param rid
     */
    public KKDevice getIrData(String rid,String deviceId) {
        // The device row must match both rid and deviceId.
        String where = String.format("%s=? and %s=?", "rid" , "deviceId");
        String[] args = new String[]{rid,deviceId};
        KKDevice kkDevice = super.getData(where, args);
        List<KKIr> kkIrs;
        // When no device row matches, the code falls back to every IR key of deviceId, whatever
        // its rid. If any keys are found, they are wrapped in a fresh KKDevice whose other fields
        // keep their defaults; otherwise null is returned.
        if (kkDevice == null) {
            kkIrs = KKIrDao.getInstance().getIrKeys(deviceId);
            if (kkIrs != null && kkIrs.size() > 0) {
                kkDevice = new KKDevice();
            } else {
                return kkDevice;
            }
        } else {
            // When a device row is found, its keys are narrowed by that row's rid as well as by
            // deviceId.
            kkIrs = KKIrDao.getInstance().getIrKeys(kkDevice.getRid(),deviceId);
        }
        kkDevice.setKkIrList(kkIrs);
        return kkDevice;
    }
}
