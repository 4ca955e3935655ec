/*
 * Maps hourly sensor summaries (SensorHourData) to rows of the sensorAverageData table and back.
 * It reads them by family, device and data type, and replaces one group of rows at a time.
 * getContentValues and getSingleData are the two halves of that mapping, and they agree that -1 in
 * the average column means no average. Both reads and the replace hold DBHelper.LOCK and use the
 * sDB handle inherited from BaseDao. Exceptions are logged rather than thrown, so a failure shows
 * up as a short list or an unchanged table.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.SensorHourData;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class SensorAverageDataDao extends BaseDao {

    public SensorAverageDataDao() {
        tableName = "sensorAverageData";
    }

    public ContentValues getContentValues(SensorHourData data) {
        ContentValues values = new ContentValues();
        values.put("familyId", data.getFamilyId());
        values.put("uid", data.getUid());
        values.put("deviceId", data.getDeviceId());
        values.put("dataType", data.getDataType());
        // A null average is stored as the marker -1, which getSingleData turns back into null. A
        // real average of exactly -1 therefore reads back as null.
        values.put("average", data.getAverage() == null ? -1 : data.getAverage());
        values.put("max", data.getMax());
        values.put("min", data.getMin());
        values.put("time", data.getTime());
        return values;
    }

    public SensorHourData getSingleData(Cursor cursor) {
        SensorHourData data = new SensorHourData();
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String dataType = cursor.getString(cursor.getColumnIndex("dataType"));
        Float average = cursor.getFloat(cursor.getColumnIndex("average"));
        String time = cursor.getString(cursor.getColumnIndex("time"));
        Float max = cursor.getFloat(cursor.getColumnIndex("max"));
        Float min = cursor.getFloat(cursor.getColumnIndex("min"));
        data.setFamilyId(familyId);
        data.setUid(uid);
        data.setDeviceId(deviceId);
        data.setDataType(dataType);
        // This reverses the marker set in getContentValues: a stored -1 becomes null, while a
        // stored 21.5 stays 21.5.
        data.setAverage(average == -1 ? null : average);
        data.setMax(max);
        data.setMin(min);
        data.setTime(time);
        return data;
    }

    /**
     * Returns every row of the group in no set order. dataType is turned into text because
     * rawQuery takes only string arguments; for example, 3 becomes "3".
     */
    public List<SensorHourData> selSensorDataByDeviceIdAndFamilyId(String familyId, String deviceId, int dataType) {
        synchronized (DBHelper.LOCK) {
            List<SensorHourData> list = new ArrayList<SensorHourData>();
            String sql = "select * from " + tableName + " where familyId = ? and deviceId = ? and dataType = ?";
            String selectArgs[] = {familyId, deviceId, dataType + ""};
            Cursor cursor = null;
            try {
                cursor = sDB.rawQuery(sql, selectArgs);
                while (cursor.moveToNext()) {
                    list.add(getSingleData(cursor));
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
            return list;
        }
    }

    /**
     * Uses the same filter as the method above, but sorts by the time column, largest value first.
     */
    public List<SensorHourData> selSensorDataOrderDesc(String familyId, String deviceId, int dataType) {
        synchronized (DBHelper.LOCK) {
            List<SensorHourData> list = new ArrayList<SensorHourData>();
            String sql = "select * from " + tableName + " where familyId = ? and deviceId = ? and dataType = ? order by time desc";
            String selectArgs[] = {familyId, deviceId, dataType + ""};
            Cursor cursor = null;
            try {
                cursor = sDB.rawQuery(sql, selectArgs);
                while (cursor.moveToNext()) {
                    list.add(getSingleData(cursor));
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
            return list;
        }
    }

    /**
     * Deletes the rows matching all four parameters, then inserts one row per list entry. Each
     * inserted row takes its keys from its own entry, not from the parameters. A null or empty
     * list returns 0 before the table is touched, so this method cannot clear a group.
     */
    public long updSensorData(String familyId, String uid, String dataType, String deviceId, List<SensorHourData> list) {
        if (list == null || list.isEmpty()) return 0;
        // The delete and the inserts run in one transaction under the lock, so an exception rolls
        // back the delete too and no reader sees the rows gone.
        synchronized (DBHelper.LOCK) {
            try {
                sDB.beginTransaction();
                //删除原先的数据
                sDB.execSQL("delete from " + tableName + " where familyId=? and uid=? and dataType = ? and deviceId= ? ", new String[]{familyId, uid, dataType, deviceId});
                for (int i = 0; i < list.size(); i++) {
                    SensorHourData event = list.get(i);
                    ContentValues values = getContentValues(event);
                    sDB.insert(tableName, null, values);
                    DBHelper.closeCursor(null);
                }
                // This line runs only if the delete and the whole loop finish without an
                // exception. Otherwise endTransaction rolls back the delete as well.
                sDB.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                sDB.endTransaction();
            }
            // Returns 0 in every case, whether or not the transaction committed.
            return 0;
        }
    }


}
