/*
 * Reads and writes localized product text (product name, manufacturer, default name and setup
 * steps) in the deviceLanguage table, keyed by dataId and language. getContentValues and
 * getSingleData map between a DeviceLanguage and a row, and insertData saves by replacement.
 * selDeviceLanguage passes a selection to the base getData. selDeviceLanguageWithDefaultLanguage
 * runs its own SQL under DBHelper.LOCK, skips rows whose delFlag is not 0, and falls back from the
 * requested language to the phone's default language.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.DeviceLanguage;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.PhoneUtil;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 设备语言包描述
 */
public class DeviceLanguageDao extends AbstractBaseDao<DeviceLanguage> {

    public DeviceLanguageDao() {
        this.tableName = "deviceLanguage";
    }

    @Override
    public ContentValues getContentValues(DeviceLanguage deviceLanguage) {
        // Uses the app-level base values, as DeviceDescDao does.
        ContentValues values = getAppBaseContentValues(deviceLanguage);
        values.put("deviceLanguageId", deviceLanguage.getDeviceLanguageId());
        values.put("dataId", deviceLanguage.getDataId());
        values.put("language", deviceLanguage.getLanguage());
        values.put("productName", deviceLanguage.getProductName());
        values.put("manufacturer", deviceLanguage.getManufacturer());
        values.put("defaultName", deviceLanguage.getDefaultName());
        values.put("stepInfo", deviceLanguage.getStepInfo());
        return values;
    }

    @Override
    public DeviceLanguage getSingleData(Cursor cursor) {
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        setAppCommonEnd(cursor, deviceLanguage);
        String deviceLanguageId = cursor.getString(cursor.getColumnIndex("deviceLanguageId"));
        String dataId = cursor.getString(cursor.getColumnIndex("dataId"));
        String language = cursor.getString(cursor.getColumnIndex("language"));
        String productName = cursor.getString(cursor.getColumnIndex("productName"));
        String manufacturer = cursor.getString(cursor.getColumnIndex("manufacturer"));
        String defaultName = cursor.getString(cursor.getColumnIndex("defaultName"));
        String stepInfo = cursor.getString(cursor.getColumnIndex("stepInfo"));

        deviceLanguage.setDeviceLanguageId(deviceLanguageId);
        deviceLanguage.setDataId(dataId);
        deviceLanguage.setLanguage(language);
        deviceLanguage.setProductName(productName);
        deviceLanguage.setManufacturer(manufacturer);
        deviceLanguage.setDefaultName(defaultName);
        deviceLanguage.setStepInfo(stepInfo);
        return deviceLanguage;
    }

    @Override
    public void insertData(DeviceLanguage deviceLanguage) {
        // Saves by replacement through the base replaceData rather than through a keyed selection.
        super.replaceData(deviceLanguage);
    }

    /**
     * 通过dataId和language查找DeviceLanguage
     *
     * @param dataId
     * @param language
     * @return
     */
    public DeviceLanguage selDeviceLanguage(String dataId, String language) {
        // Matches on dataId and language only. Any delFlag filtering is left to the base getData,
        // whereas the fallback variant below filters delFlag in its own SQL.
        String sqlSelection = String.format("%s=? and %s=? ", "dataId", "language");
        String[] selectionArgs = new String[]{dataId, language};
        return super.getData(sqlSelection, selectionArgs);
    }

    /**
     * 通过dataId和language查找DeviceLanguage
     * (如果语言查找不到，默认去系统语言，如果系统语言版本也找不到则返回null)
     *
     * @param dataId
     * @param language
     * @return
     */
    public DeviceLanguage selDeviceLanguageWithDefaultLanguage(String dataId, String language) {
        // Read once before the lock is taken, so the fallback uses the default language as it
        // stood at the time of the call.
        String defaultLanguage = PhoneUtil.getDefaultLanguage();
        DeviceLanguage deviceLanguage = null;
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            Cursor defaultCursor = null;
            try {
                String sql = String.format("select * from %s where dataId = ? and language = ? and delFlag = 0", tableName);
                String[] selectionArgs = new String[]{dataId, language};
                cursor = getDB().rawQuery(sql, selectionArgs);
                // A hit in the requested language wins, and only a miss leads to a second query.
                if (cursor.moveToFirst()) {
                    deviceLanguage = getSingleData(cursor);
                } else if (!StringUtil.isEqual(language, defaultLanguage)) {
                    // defaultCursor stays null when the fallback does not run, and finally passes
                    // both cursors to closeCursor.
                    defaultCursor = getDB().rawQuery(sql, new String[]{dataId, defaultLanguage});
                    if (defaultCursor.moveToFirst()) {
                        deviceLanguage = getSingleData(defaultCursor);
                    }
                }
            } catch (Exception e) {
                // A failed query returns null, just as a miss in both languages does.
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
                closeCursor(defaultCursor);
            }
        }
        return deviceLanguage;
    }

}
