/*
 * Reads and writes rows of the deviceDesc table, which describe a device product by its model:
 * endpoint set, picture URL, wifi and device flags, and value-added service. getContentValues and
 * getSingleData are the two mirror mappings between a DeviceDesc and a row; the base class uses
 * the first for writes, and the lookups here use the second to build results. Each hand-written
 * query runs while holding DBHelper.LOCK. When nothing matches or the query throws, a lookup
 * returns a fallback value: null, 0, -1 or WifiFlag.UNKNOWN. The Device overload of selDeviceDesc
 * normalizes the model and then delegates to the String overload, which tries the app's own source
 * before an empty source.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceDesc;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.WifiFlag;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.DeviceUtil;

/**
 * 设备描述
 */
public class DeviceDescDao extends AbstractBaseDao<DeviceDesc> {

    /**
     * Sets the table name that the inherited base-class operations and the queries below build
     * their SQL against.
     */
    public DeviceDescDao() {
        this.tableName = "deviceDesc";
    }

    /**
     * Starts from the app-level base values and adds the description columns; getSingleData reads
     * the same column names back, so a column added here needs a matching read there.
     */
    @Override
    public ContentValues getContentValues(DeviceDesc deviceDesc) {
        ContentValues values = getAppBaseContentValues(deviceDesc);
        values.put("deviceDescId", deviceDesc.getDeviceDescId());
        values.put("source", deviceDesc.getSource());
        values.put("model", deviceDesc.getModel());
        values.put("productModel", deviceDesc.getProductModel());
        values.put("internalModel", deviceDesc.getInternalModel());
        values.put("endpointSet", deviceDesc.getEndpointSet());
        values.put("picUrl", deviceDesc.getPicUrl());
        values.put("wifiFlag", deviceDesc.getWifiFlag());
        values.put("valueAddedService", deviceDesc.getValueAddedService());
        values.put("deviceFlag", deviceDesc.getDeviceFlag());
        return values;
    }

    /**
     * 通过model查找endpointSet
     *
     * @param model
     * @return
     */
    public String getEndpointSet(String model) {
        // A null or empty model returns null without taking the lock or touching the database.
        if (TextUtils.isEmpty(model)) {
            return null;
        }
        String endpointSet = null;
        // Holding DBHelper.LOCK serializes this read with other DAO work that shares the same
        // lock.
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                String sql = "select endpointSet from " + tableName + " where model = ? and delFlag = 0";
                String[] selectionArgs = new String[]{model};
                cursor = getDB().rawQuery(sql, selectionArgs);
                // Only the first matching row is read; if several live rows share the model,
                // SQLite's row order decides which one wins.
                if (cursor.moveToFirst()) {
                    endpointSet = getString(cursor, "endpointSet");
                }
            } catch (Exception e) {
                // A failed query is logged, and the method falls through to return null.
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                // Closing the cursor in finally releases it even when rawQuery or getString
                // throws.
                closeCursor(cursor);
            }
        }
        return endpointSet;
    }

    /**
     * Maps the row at the cursor's current position to a DeviceDesc, so the caller must already
     * have moved onto a row. getColumnIndex returns -1 for an absent column, so the cursor must
     * come from a query that selects every column, as select * does.
     */
    @Override
    public DeviceDesc getSingleData(Cursor cursor) {
        DeviceDesc deviceDesc = new DeviceDesc();
        // Fills the shared app-level fields before the table's own columns.
        setAppCommonEnd(cursor, deviceDesc);
        String deviceDescId = cursor.getString(cursor.getColumnIndex("deviceDescId"));
        String source = cursor.getString(cursor.getColumnIndex("source"));
        String model = cursor.getString(cursor.getColumnIndex("model"));
        String productModel = cursor.getString(cursor.getColumnIndex("productModel"));
        String internalModel = cursor.getString(cursor.getColumnIndex("internalModel"));
        String endpointSet = cursor.getString(cursor.getColumnIndex("endpointSet"));
        String picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
        int wifiFlag = cursor.getInt(cursor.getColumnIndex("wifiFlag"));
        int deviceFlag = cursor.getInt(cursor.getColumnIndex("deviceFlag"));
        int valueAddedService = cursor.getInt(cursor.getColumnIndex("valueAddedService"));

        deviceDesc.setDeviceDescId(deviceDescId);
        deviceDesc.setSource(source);
        deviceDesc.setModel(model);
        deviceDesc.setProductModel(productModel);
        deviceDesc.setInternalModel(internalModel);
        deviceDesc.setEndpointSet(endpointSet);
        deviceDesc.setPicUrl(picUrl);
        deviceDesc.setWifiFlag(wifiFlag);
        deviceDesc.setDeviceFlag(deviceFlag);
        deviceDesc.setValueAddedService(valueAddedService);
        return deviceDesc;
    }

    /**
     * Hands the base insertData a deviceDescId = ? selection built from the object's own id, so
     * the record is identified by that id alone.
     */
    @Override
    public void insertData(DeviceDesc deviceDesc) {
        String sqlSelection = String.format("%s=? ", "deviceDescId");
        String[] selectionArgs = new String[]{deviceDesc.getDeviceDescId()};
        super.insertData(deviceDesc, sqlSelection, selectionArgs);
    }

    /**
     * Looks up by a numeric model that is turned into its decimal string for the bind argument;
     * for example, 42 becomes "42". Unlike the String overload, it does not filter by source, and
     * it returns the first live row or null.
     */
    public DeviceDesc selDeviceDesc(int modelId) {
        DeviceDesc deviceDesc = null;
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                String sql = String.format("select * from %s where model = ? and delFlag = 0", tableName);
                String[] selectionArgs = new String[]{modelId + ""};
                cursor = getDB().rawQuery(sql, selectionArgs);
                if (cursor.moveToFirst()) {
                    deviceDesc = getSingleData(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        return deviceDesc;
    }

    /**
     * 通过model查找deviceDesc，先按当前source查找，找不到再按空source查找
     *
     * @param model
     * @return
     */
    public DeviceDesc selDeviceDesc(String model) {
        // A null or empty model returns null before the lock is taken.
        if (TextUtils.isEmpty(model)) {
            return null;
        }
        // Any model containing E10 is replaced by one fixed model id before the lookup, so all
        // such models share that one description.
        if (model.contains("E10")) {
            model = "7f831d28984a456698dce9372964caf3";
        }
        DeviceDesc deviceDesc = null;
        synchronized (DBHelper.LOCK) {
            // Both queries run inside a single transaction, begun once the lock is held and ended
            // in finally.
            beginTransaction();
            Cursor cursor = null;
            try {
                String sql = String.format("select * from %s where model = ? and source = ? and delFlag = 0", tableName);
                // The first pass matches rows tagged with the app's current source from
                // Constant.SOURCE.
                String[] selectionArgs = new String[]{model, Constant.SOURCE};
                cursor = getDB().rawQuery(sql, selectionArgs);
                if (cursor.moveToFirst()) {
                    deviceDesc = getSingleData(cursor);
                } else {
                    // The first cursor is closed before its variable is reused, because finally
                    // closes only the cursor the variable holds last.
                    closeCursor(cursor);
                    // The fallback pass uses the same SQL with an empty source. A row whose source
                    // is NULL rather than an empty string does not match =, so it is not found
                    // here either.
                    cursor = getDB().rawQuery(sql, new String[]{model, ""});
                    if (cursor.moveToFirst()) {
                        deviceDesc = getSingleData(cursor);
                    }
                }
                // The transaction is marked successful only when both queries ran without
                // throwing; endTransaction runs in finally either way.
                setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
                endTransaction();
            }
        }
        return deviceDesc;
    }

    /**
     * 返回针对6多功能传感器特别处理过的DeviceDesc
     *
     * @param device
     * @param model  设备模型
     * @return
     */
    public DeviceDesc selDeviceDesc(Device device, String model) {
        // device must be non-null, because its type is read on every path. For devices that
        // DeviceUtil.isNew6SensorDevice accepts, a non-empty model is cut just after its last V;
        // for example, "ABCV1.2" becomes "ABCV", so all versions share one description.
        if (!TextUtils.isEmpty(model) && DeviceUtil.isNew6SensorDevice(device.getDeviceType())) {
            //截取到最后一个"V"（含），去掉后面的版本号
            if (model.contains("V")) {
                // The contains check guarantees that lastIndexOf finds a V, so the substring end
                // is at least 1.
                model = model.substring(0, model.lastIndexOf("V") + 1);
            }
        } else if (TextUtils.isEmpty(model) && device.getDeviceType() == DeviceType.CAMERA
                && device.getExtAddr().startsWith("VIEW")) {//老版本的view摄像头没有model字段
            // This branch is reached only when the model is empty and the type is CAMERA; the
            // extAddr prefix test runs last, so extAddr is read only for such cameras.
            model = "bcec7653260b4e98b0e653e0a79d83db";
        }
        // Any other combination passes the model through unchanged, including an empty one, which
        // the String overload turns into null.
        return selDeviceDesc(model);
    }

    /**
     * 查询所有设备描述中最新的更新时间
     *
     * @return
     */
    public long selLatestUpdateTime() {
        // Stays 0 if the query yields no row or throws.
        long updateTime = 0;
        synchronized (DBHelper.LOCK) {
            try {
                // The inner try handles query errors, so the transaction is still marked
                // successful and ended; the outer try catches failures from beginTransaction or
                // setTransactionSuccessful.
                beginTransaction();
                Cursor cursor = null;
                try {
                    // Takes the greatest updateTime across deviceDesc, deviceLanguage and qrCode,
                    // counting rows regardless of delFlag. Each inner select yields one row, NULL
                    // for an empty table, and the outer max ignores NULLs, so the result is NULL
                    // only when all three tables are empty.
                    String sql = "select max(updateTime) as updateTime from (" +
                            "select max(updateTime) as updateTime from deviceDesc " +
                            "UNION " +
                            "select max(updateTime) as updateTime from deviceLanguage " +
                            "UNION " +
                            "select max(updateTime) as updateTime from qrCode" +
                            ")";
                    String[] selectionArgs = new String[]{};
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    if (cursor.moveToFirst()) {
                        // updateTime is read as text and parsed by DateUtil.dateStrToMillisecond
                        // rather than read as a number. The integer division below drops the
                        // sub-second part; for example, 1500 ms becomes 1.
                        String dateString = cursor.getString(0);
                        //单位毫秒 需要返回秒
                        updateTime = DateUtil.dateStrToMillisecond(dateString) / 1000;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
                setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                endTransaction();
            }
        }
        return updateTime;
    }

    /**
     * 查询设备描述的wifiFlag
     *
     * @return
     */
    public int selWifiFlag(String model) {
        // A null or empty model yields WifiFlag.UNKNOWN, the same value returned when no live row
        // matches or the query fails.
        if (TextUtils.isEmpty(model)) {
            return WifiFlag.UNKNOWN;
        }
        int wifiFlag = WifiFlag.UNKNOWN;
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                String sql = "select wifiFlag from " + tableName + " where model = ? and delFlag = 0";
                String[] selectionArgs = new String[]{model};
                cursor = getDB().rawQuery(sql, selectionArgs);
                if (cursorMoveToFirst(cursor)) {
                    wifiFlag = getInt(cursor, "wifiFlag");
                }
            } catch (Exception e) {
                // Failures here are only logged, without the printStackTrace call that the other
                // lookups make.
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        return wifiFlag;
    }

    /**
     * 查询设备描述的deviceFlag
     *
     * @param model
     * @return
     */
    public int selDeviceFlag(String model) {
        // -1 is the result when no live row matches or the query throws.
        int deviceFlag = -1;
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                String sql = "select deviceFlag from " + tableName + " where model = ? and delFlag = 0";
                String[] selectionArgs = new String[]{model};
                cursor = getDB().rawQuery(sql, selectionArgs);
                if (cursorMoveToFirst(cursor)) {
                    deviceFlag = getInt(cursor, "deviceFlag");

                }
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        return deviceFlag;
    }

}
