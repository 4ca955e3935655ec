/*
 * Reads and writes per-device property rows (a property name and its string value) in the
 * devicePropertyStatus table through the helpers inherited from AbstractBaseDao. Lookups key rows
 * either by deviceId or by uid, put the "order by updateTime desc" clause inside the selection
 * string, and return an empty list or null when the key is empty. The batch updaters and
 * updSongProgress hold DBHelper.LOCK and run inside one transaction; for each item they update
 * only the value column when a matching row exists, and otherwise go through the overridden
 * insertData. getContentValues and getSingleData map the same four columns plus the base ones, so
 * the two must change together.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.device.DevicePropertyStatus;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.WifiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName DevicePropertyStatusDao
 * @Description 设备的属性状态数据库操作表
 */


public class DevicePropertyStatusDao extends AbstractBaseDao<DevicePropertyStatus> {

    /**
     * Shared instance returned by getInstance; the constructor stays public, so other instances
     * with the same table name can still be created.
     */
    public static DevicePropertyStatusDao ourInstance = new DevicePropertyStatusDao();

    /**
     * Gets instance.
     * 获取DevicePropertyStatusDao实例
     *
     * @return the instance
     */
    public static DevicePropertyStatusDao getInstance() {
        return ourInstance;
    }

    public DevicePropertyStatusDao() {
        // tableName is the inherited field the base query and write helpers use, so it must be set
        // before any call.
        tableName = "devicePropertyStatus";
    }

    /**
     * 根据uid删除属性状态
     *
     * @param uid 当前用户uid
     */
    public void delDevicePropertyStatusByUid(String uid) {
        // An empty or null uid returns at once and deletes nothing, so it can never delete every
        // row.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // Only the uid column is matched, so every property row for that uid is deleted in one
        // statement.
        String where = String.format("%s = ? ", "uid");
        String[] whereArgs = new String[]{uid};
        executeSql(getDeleteSql(where), whereArgs);
    }


    /**
     * Provides a list of all devicePropertyStatus by deviceId.
     * 获取某设备状态属性列表，根据设备ID
     *
     * @param deviceId the deviceId of devicePropertyStatus
     * @return the list of devicePropertyStatus
     */
    public List<DevicePropertyStatus> getAllDevicePropertyStatuesByDeviceId(String deviceId) {
        List<DevicePropertyStatus> devicePropertyStatuses = new ArrayList<>();

        if (!TextUtils.isEmpty(deviceId)) {
            String orderBy = "updateTime";
            // The ordering is passed inside the where string, so rows come back newest updateTime
            // first; an empty deviceId skips the query and leaves the empty list.
            String where = String.format("%s= ? order by %s desc", "deviceId", orderBy);
            String[] whereArgs = new String[]{deviceId};
            devicePropertyStatuses = getListData(where, whereArgs);
        }
        return devicePropertyStatuses;
    }

    /**
     * Provides a list of all devicePropertyStatus by uid.
     * 获取某设备状态属性列表，根据uid
     *
     * @param uid the uid of devicePropertyStatus
     * @return the list of devicePropertyStatus
     */
    public List<DevicePropertyStatus> getAllDevicePropertyStatuesByUid(String uid) {
        List<DevicePropertyStatus> devicePropertyStatuses = new ArrayList<>();

        // The uid variant of the previous method has the same empty-input rule: an empty uid
        // returns an empty list, never null.
        if (!TextUtils.isEmpty(uid)) {
            String orderBy = "updateTime";
            String where = String.format("%s= ? order by %s desc", "uid", orderBy);
            String[] whereArgs = new String[]{uid};
            devicePropertyStatuses = getListData(where, whereArgs);
        }
        return devicePropertyStatuses;
    }

    /**
     * Gets content values.获取DevicePropertyStatus对象ContentValues
     *
     * @param devicePropertyStatus the DevicePropertyStatus
     * @return the ContentValues values
     */
    @Override
    public ContentValues getContentValues(DevicePropertyStatus devicePropertyStatus) {
        // The base values are taken first and the four table columns added on top; the keys must
        // match the column names read in getSingleData.
        ContentValues values = getBaseContentValues(devicePropertyStatus);
        values.put("devicePropertyStatusId", devicePropertyStatus.getDevicePropertyStatusId());
        values.put("property", devicePropertyStatus.getProperty());
        values.put("value", devicePropertyStatus.getValue());
        values.put("deviceId", devicePropertyStatus.getDeviceId());
        return values;
    }

    /**
     * Provides a one of devicePropertyStatus by deviceId
     * 获取某一设备某个属性状态，根据设备Id
     *
     * @param deviceId the deviceId of device
     * @param property the property name
     * @return the one of property status of device
     */
    public DevicePropertyStatus getDevicePropertyStatusByDeviceId(String deviceId, String property) {
        DevicePropertyStatus devicePropertyStatus = null;
        if (!TextUtils.isEmpty(deviceId)) {
            String orderBy = "updateTime";
            // Both deviceId and property must match; with the descending updateTime sort, the
            // newest matching row comes first, and an empty deviceId returns null.
            String where = String.format("%s= ? AND %s= ? order by %s desc", "deviceId", "property", orderBy);
            String[] whereArgs = new String[]{deviceId, property};
            devicePropertyStatus = getData(where, whereArgs);
        }
        return devicePropertyStatus;
    }

    /**
     * Provides a one of devicePropertyStatus by uid.
     * 获取某一设备某个属性状态，根据uid。
     *
     * @param uid the uid of devicePropertyStatus
     * @param property the property name
     * @return the one of property status of devicePropertyStatus
     */
    public DevicePropertyStatus getDevicePropertyStatusByUid(String uid, String property) {
        DevicePropertyStatus devicePropertyStatus = null;
        if (!TextUtils.isEmpty(uid)) {
            String orderBy = "updateTime";
            // Matches on uid plus property instead of deviceId, with the same newest-first
            // ordering and a null return for an empty uid.
            String where = String.format("%s= ? And %s= ? order by %s desc", "uid", "property", orderBy);
            String[] whereArgs = new String[]{uid, property};
            devicePropertyStatus = getData(where, whereArgs);
        }
        return devicePropertyStatus;
    }

    /**
     * Provides a list of devicePropertyStatus by uid and deviceId and property type
     * 获取设备属性列表，根据uid、设备ID和状态类型
     *
     * @param devicePropertyStatusType 属性类型列表
     * @return devicePropertyStatusList
     */
    public List<DevicePropertyStatus> getDevicePropertyStatusList(String uid, String deviceId, List<String> devicePropertyStatusType) {
        List<DevicePropertyStatus> devicePropertyStatusList = new ArrayList<>();
        if (!TextUtils.isEmpty(uid)) {
            String orderBy = "updateTime";
            // The property names are spliced into the IN list as text by DeviceUtil.getStringSql,
            // so only uid and deviceId are bound as arguments; an empty uid returns an empty list.
            String where = String.format("%s= ? and %s= ? and %s in (%s)order by %s desc", "uid", "deviceId", "property", DeviceUtil.getStringSql(devicePropertyStatusType), orderBy);
            String[] whereArgs = new String[]{uid, deviceId};
            devicePropertyStatusList = getListData(where, whereArgs);
        }
        return devicePropertyStatusList;
    }


    /**
     * Provides a devicePropertyStatus of the given cursor.
     *
     * @param cursor the cursor
     * @return a devicePropertyStatus of the given cursor
     */
    @Override
    public DevicePropertyStatus getSingleData(Cursor cursor) {
        DevicePropertyStatus devicePropertyStatus = new DevicePropertyStatus();
        // The shared base columns are filled first, then the four table columns, by the same names
        // getContentValues writes.
        setCommonEnd(cursor, devicePropertyStatus);
        devicePropertyStatus.setDevicePropertyStatusId(getString(cursor, "devicePropertyStatusId"));
        devicePropertyStatus.setDeviceId(getString(cursor, "deviceId"));
        devicePropertyStatus.setProperty(getString(cursor, "property"));
        devicePropertyStatus.setValue(getString(cursor, "value"));
        return devicePropertyStatus;
    }

    @Override
    public void insertData(DevicePropertyStatus data) {
        // Gives the base insertData deviceId plus property as the key condition for this row, so a
        // device has at most one key per property name.
        String where = String.format("%s=? and %s=?", "deviceId", "property");
        String[] whereArgs = new String[]{data.getDeviceId(), data.getProperty()};
        MyLogger.hlog().i("insertData:" + data);
        super.insertData(data, where, whereArgs);
    }

    /**
     * 更新某种对象的属性值
     *
     * @param objs 设备状态列表
     */
    public void updDevicePropertyStatusByDeviceId(List<DevicePropertyStatus> objs) {
        if (CollectionUtils.isNotEmpty(objs)) {
            // Each item is keyed by deviceId and property; only value is written when a row
            // exists, so the other stored columns stay as they are.
            String where = String.format("%s= ? AND %s= ? ", "deviceId",
                    "property");
            // The lock is taken before the transaction starts, so other holders of DBHelper.LOCK
            // cannot interleave writes with this batch.
            synchronized (DBHelper.LOCK) {
                beginTransaction();
                try {
                    for (DevicePropertyStatus obj : objs) {
                        String deviceId = obj.getDeviceId();
                        String property = obj.getProperty();
                        String[] whereArgs = new String[]{deviceId, property};
                        ContentValues values = new ContentValues();
                        values.put("value", obj.getValue());
                        // Upsert per item: an existing row gets just its value column, and a
                        // missing one is inserted in full through the overridden insertData.
                        if (isDataExist(where, whereArgs)) {
                            super.updateColumn(values, where, whereArgs);
                        } else {
                            insertData(obj);
                        }
                    }
                    // Reached only when every item succeeded; if any item throws, this is skipped
                    // while endTransaction still runs in finally.
                    setTransactionSuccessful();
                } finally {
                    endTransaction();
                }
            }
        }
    }

    /**
     * 以uid为主体更新多个对象多个属性值
     *
     * @param voList 设备状态列表
     */
    public void updDevicePropertyStatusByUid(List<DevicePropertyStatus> voList) {
        if (CollectionUtils.isNotEmpty(voList)) {
            // Existence is checked by uid and property, while the fallback insertData keys on
            // deviceId and property.
            String where = String.format("%s= ? AND %s= ? ", "uid",
                    "property");
            synchronized (DBHelper.LOCK) {
                beginTransaction();
                try {
                    for (DevicePropertyStatus devicePropertyStatus : voList) {
                        String uid = devicePropertyStatus.getUid();
                        String property = devicePropertyStatus.getProperty();
                        String[] whereArgs = new String[]{uid, property};
                        ContentValues values = new ContentValues();
                        values.put("value", devicePropertyStatus.getValue());
                        if (isDataExist(where, whereArgs)) {
                            super.updateColumn(values, where, whereArgs);
                        } else {
                            // Inserts the whole object through the deviceId plus property
                            // insertData override, not through the uid condition used above.
                            insertData(devicePropertyStatus);
                        }
                    }
                    setTransactionSuccessful();
                } finally {
                    endTransaction();
                }
            }
        }
    }

    /**
     * 更新当前歌曲状态中JSON格式的进度,直接采用JSON方式进行解析.
     *
     * @param deviceId 设备ID
     * @param progress 进度值
     */
    public void updSongProgress(String deviceId, long progress) {
        //获取设备状态数据
        String orderBy = "updateTime";
        // The read carries the newest-first ordering so the latest music_current_song row is
        // parsed.
        String selectSql = String.format("%s= ? AND %s= ? order by %s desc", "deviceId", "property", orderBy);
        // A separate where without the order clause is used as the update condition.
        String updateSql = String.format("%s= ? AND %s= ?", "deviceId", "property");
        // The property name is fixed, so only the current-song row for this device is touched.
        String[] whereArgs = new String[]{deviceId, "music_current_song"};
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                DevicePropertyStatus deviceStatus = getData(selectSql, whereArgs);
                if (deviceStatus != null) {
                    try {
                        String jsonValue = deviceStatus.getValue();
                        MyLogger.kLog().d("Parse value json data." + jsonValue);
                        ContentValues values = new ContentValues();
                        String processedJson = "";
                        if (!TextUtils.isEmpty(jsonValue)) {
                            // The stored value is passed through WifiUtil.removeDoubleQuotes
                            // before parsing, and only the position key is replaced. For example,
                            // a stored object with position 10 and progress 42 is written back
                            // with position 42 and its other keys kept.
                            JSONObject jsonObject = new JSONObject(WifiUtil.removeDoubleQuotes(jsonValue));
                            jsonObject.put("position", progress);
                            processedJson = jsonObject.toString();
                        }
                        // An empty stored value is written back as an empty string, with no
                        // position added.
                        values.put("value", processedJson);
                        // If the row exists, only value is updated; otherwise the row read above
                        // is inserted as it was, without the new position.
                        if (isDataExist(selectSql, whereArgs)) {
                            super.updateColumn(values, updateSql, whereArgs);
                        } else {
                            insertData(deviceStatus);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Also reached when no current-song row exists, so the empty transaction still
                // ends normally.
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        }

    }
}
