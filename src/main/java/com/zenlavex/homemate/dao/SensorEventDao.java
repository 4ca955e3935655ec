/*
 * Maps SensorEvent status values to rows of sensorEvent and back, through AbstractBaseDao.
 * insertData keys a row by uid. The lookup reads one row whose delFlag is 0. Updates go through
 * the parent's list update, and deletion runs a raw SQL statement built with an escaped uid.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.zenlavex.homemate.bo.SensorEvent;

import java.util.ArrayList;
import java.util.List;

public class SensorEventDao extends AbstractBaseDao<SensorEvent> {

    public static final String TAG = SensorEventDao.class.getSimpleName();

    public SensorEventDao() {
        tableName = "sensorEvent";
    }

    /**
     * 根据uid删除传感器事件
     *
     * @param uid
     */
    public void deleteSensorEvent(String uid) {
        // quote and escape the uid so that it is compared as a text value
        String quotedUid = uid == null ? null : DatabaseUtils.sqlEscapeString(uid);
        // The statement is built as text, not with bound arguments. For example, uid ab'c gives:
        // delete from sensorEvent where uid='ab''c'. A null uid gives uid=null, which is never
        // true in SQL, so nothing is deleted.
        StringBuilder sql = new StringBuilder();
        sql.append(String.format("delete from %s where", tableName))
                .append(String.format(" %s=%s", "uid", quotedUid));
        super.executeSql(sql.toString());
    }

    @Override
    public ContentValues getContentValues(SensorEvent sensorEvent) {
        ContentValues values = getBaseContentValues(sensorEvent);
        values.put("uid", sensorEvent.getUid());
        values.put("deviceId", sensorEvent.getDeviceId());

        values.put("powerStatus", sensorEvent.getPowerStatus());
        values.put("deviceStatus", sensorEvent.getDeviceStatus());
        values.put("muteStatus", sensorEvent.getMuteStatus());
        values.put("voiceStatus", sensorEvent.getVoiceStatus());
        values.put("brightness", sensorEvent.getBrightness());
        // The column is named "aramlevel", and getSingleData reads that same name. Both methods
        // must change together.
        values.put("aramlevel", sensorEvent.getAlarmLevel());
        return values;
    }

    @Override
    public SensorEvent getSingleData(Cursor cursor) {
        SensorEvent sensorEvent = new SensorEvent();
        // setCommonEnd fills the common BaseBo fields from the cursor before the event-specific
        // columns are read.
        setCommonEnd(cursor, sensorEvent);
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        int powerStatus = cursor.getInt(cursor.getColumnIndex("powerStatus"));
        int deviceStatus = cursor.getInt(cursor.getColumnIndex("deviceStatus"));
        int muteStatus = cursor.getInt(cursor.getColumnIndex("muteStatus"));
        int voiceStatus = cursor.getInt(cursor.getColumnIndex("voiceStatus"));
        int brightness = cursor.getInt(cursor.getColumnIndex("brightness"));
        int alarmLevel = cursor.getInt(cursor.getColumnIndex("aramlevel"));
        sensorEvent.setUid(uid);
        sensorEvent.setDeviceId(deviceId);
        sensorEvent.setPowerStatus(powerStatus);
        sensorEvent.setDeviceStatus(deviceStatus);
        sensorEvent.setMuteStatus(muteStatus);
        sensorEvent.setVoiceStatus(voiceStatus);
        sensorEvent.setBrightness(brightness);
        sensorEvent.setAlarmLevel(alarmLevel);
        return sensorEvent;
    }


    /**
     * Hands the parent's keyed insertData a clause that matches on this event's uid.
     */
    @Override
    public void insertData(SensorEvent sensorEvent) {
        String whereClause = String.format("%s=? ", "uid");
        String whereArgs[] = {sensorEvent.getUid()};
        super.insertData(sensorEvent, whereClause, whereArgs);
    }

    /**
     * Matches the given uid only where delFlag is 0.
     */
    public SensorEvent selSensorEventByUid(String uid) {
        String selection = String.format("%s=?  and %s=? ", "uid", "delFlag");
        String selectionArgs[] = {uid, "0"};
        return super.getData(selection, selectionArgs);
    }

    /**
     * A null event becomes an empty list, so updateListData receives no rows. Its result is
     * returned unchanged.
     */
    public long updateSensorEventByUid(SensorEvent s) {
        List<SensorEvent> list = new ArrayList<>();
        if (s != null) {
            list.add(s);
        }
        return updateListData(list);
    }

}
