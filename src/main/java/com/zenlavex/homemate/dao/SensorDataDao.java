/*
 * Maps SensorData readings to rows of sensorDataLast and back, on top of AbstractBaseDao. The
 * parent supplies the common columns, the keyed insert and the single-row query. insertData keys a
 * row by uid alone. The lookups build an escaped uid list and ask the parent for a row whose
 * delFlag is 0, newest timestamp first.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.SensorData;

/**
 * 传感器的最新数据
 */
public class SensorDataDao extends AbstractBaseDao {

    public SensorDataDao() {
        tableName = "sensorDataLast";
    }

    /**
     * The common columns from getBaseContentValues always come first. The sensor columns are added
     * only when the object is a SensorData; any other BaseBo yields just the base columns.
     */
    @Override
    public ContentValues getContentValues(BaseBo baseBo) {
        ContentValues values = getBaseContentValues(baseBo);
        if (baseBo instanceof SensorData) {
            SensorData sensorData = (SensorData) baseBo;
            values.put("sensorDataLastId", sensorData.getSensorDataLastId());
            values.put("uid", sensorData.getUid());
            values.put("deviceId", sensorData.getDeviceId());
            values.put("timestamp", sensorData.getTimestamp());
            values.put("batteryValue", sensorData.getBatteryValue());
            values.put("coConcentration", sensorData.getCoConcentration());
            values.put("hchoConcentration", sensorData.getHchoConcentration());
            values.put("temperature", sensorData.getTemperature());
            values.put("humidity", sensorData.getHumidity());
            values.put("alarmStatus", sensorData.getAlarmStatus());
        }
        return values;
    }

    /**
     * Reads only the sensor columns. No common BaseBo fields are set from the cursor here.
     */
    @Override
    public BaseBo getSingleData(Cursor cursor) {
        SensorData sensorData = new SensorData();
        String sensorDataLastId = cursor.getString(cursor.getColumnIndex("sensorDataLastId"));
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        int timestamp = cursor.getInt(cursor.getColumnIndex("timestamp"));
        int batteryValue = cursor.getInt(cursor.getColumnIndex("batteryValue"));
        int coConcentration = cursor.getInt(cursor.getColumnIndex("coConcentration"));
        int hchoConcentration = cursor.getInt(cursor.getColumnIndex("hchoConcentration"));
        int temperature = cursor.getInt(cursor.getColumnIndex("temperature"));
        int humidity = cursor.getInt(cursor.getColumnIndex("humidity"));
        int alarmStatus = cursor.getInt(cursor.getColumnIndex("alarmStatus"));
        sensorData.setSensorDataLastId(sensorDataLastId);
        sensorData.setUid(uid);
        sensorData.setDeviceId(deviceId);
        sensorData.setTimestamp(timestamp);
        sensorData.setBatteryValue(batteryValue);
        sensorData.setCoConcentration(coConcentration);
        sensorData.setHchoConcentration(hchoConcentration);
        sensorData.setTemperature(temperature);
        sensorData.setHumidity(humidity);
        sensorData.setAlarmStatus(alarmStatus);
        return sensorData;
    }

    /**
     * Hands the parent's three-argument insertData a clause that matches on uid alone, with this
     * object's uid as the only argument.
     */
    @Override
    public void insertData(BaseBo baseBo) {
        String whereClause = String.format("%s=? ", "uid");
        String whereArgs[] = {baseBo.getUid()};
        super.insertData(baseBo, whereClause, whereArgs);
    }

    public SensorData selSensorDataByUid(String uid) {
        String uids[] = {uid};
        return selSensorDataByUids(uids);
    }

    /**
     * A null array returns null at once. An empty array builds "uid in ()", which in SQLite
     * matches no row.
     */
    public SensorData selSensorDataByUids(String uids[]) {
        if (uids == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0, n = uids.length; i < n; i++) {
            String uid = uids[i];
            // quoted and escaped as an SQL string literal
            builder.append(DatabaseUtils.sqlEscapeString(String.valueOf(uid)));
            if (i < n -1) {
                builder.append(",");
            }
        }

        // The uids are written into the SQL while delFlag is bound. For example, {"a1","b'2"}
        // gives: uid in ('a1','b''2') and delFlag =? order by timestamp desc. With several
        // matches, the first row is the one with the largest timestamp.
        String whereClause = String.format("uid in (" + builder.toString() + ") and %s =? order by timestamp desc", "delFlag");
        String whereArgs[] = {"0"};
        return (SensorData) super.getData(whereClause, whereArgs);
    }

}
