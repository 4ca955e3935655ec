/*
 * Maps daily sensor summaries between AvgConcentrationDay objects and rows of the sensorDataDay
 * table. getContentValues turns an object into column values for writing. getSingleData rebuilds
 * an object from the cursor's current row. insertData hands a write to the base class together
 * with a selection on familyId, uid and day. selAvgConcentrationDays reads back the rows of one
 * family and uid whose delFlag is 0, newest day first. The table name set in the constructor is
 * the only thing tying this class to its table, and every query goes through the inherited base
 * methods.
 */
package com.zenlavex.homemate.dao.Concentration;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.Concentration.AvgConcentrationDay;
import com.zenlavex.homemate.dao.AbstractBaseDao;

import java.util.List;

/**
 * AvgConcentrationDayDao 平均污染指数日统计表dao。
 * sensorDataDay 表
 */

public class AvgConcentrationDayDao extends AbstractBaseDao {
    public AvgConcentrationDayDao() {
        // Set once at construction, and every column name used below belongs to this table.
        tableName = "sensorDataDay";
    }

    @Override
    public ContentValues getContentValues(BaseBo baseBo) {
        // Starts from the map returned by getBaseContentValues and adds the daily columns to it.
        // If the object is not an AvgConcentrationDay, only that base map is returned. This method
        // itself puts no delFlag, updateTime or createTime, although getSingleData reads all three
        // back.
        ContentValues contentValues = getBaseContentValues(baseBo);
        if (baseBo instanceof AvgConcentrationDay) {
            AvgConcentrationDay avgConcentrationDay = (AvgConcentrationDay) baseBo;
            // The id is written under sensorDataDayId, the same column getSingleData reads it
            // from, so the two names must change together.
            contentValues.put("sensorDataDayId", avgConcentrationDay.getAvgConcentrationDayId()); //avgConcentrationDayId
            contentValues.put("familyId", avgConcentrationDay.getFamilyId()); //familyId
            contentValues.put("uid", avgConcentrationDay.getUid()); //uid
            contentValues.put("userId", avgConcentrationDay.getUserId()); //userId
            contentValues.put("deviceId", avgConcentrationDay.getDeviceId());  //deviceId
            contentValues.put("avgCO", avgConcentrationDay.getAvgCO()); //avgCO
            contentValues.put("avgHCHO", avgConcentrationDay.getAvgHCHO()); //avgHCHO
            contentValues.put("avgTemp", avgConcentrationDay.getAvgTemp()); //avgTemp
            contentValues.put("avgHumidity", avgConcentrationDay.getAvgHumidity()); //avgHumidity
            contentValues.put("minCO", avgConcentrationDay.getMinCO()); //minCO
            contentValues.put("maxCO", avgConcentrationDay.getMaxCO()); //maxCO
            contentValues.put("minHCHO", avgConcentrationDay.getMinHCHO());  //minHCHO
            contentValues.put("maxHCHO", avgConcentrationDay.getMaxHCHO()); //maxHCHO
            contentValues.put("minTemp", avgConcentrationDay.getMinTemp()); //minTemp
            contentValues.put("maxTemp", avgConcentrationDay.getMaxTemp()); //maxTemp
            contentValues.put("minHumidity", avgConcentrationDay.getMinHumidity()); //minHumidity
            contentValues.put("maxHumidity", avgConcentrationDay.getMaxHumidity()); //maxHumidity
            contentValues.put("day", avgConcentrationDay.getDay());  //day

        }
        return contentValues;
    }

    @Override
    public BaseBo getSingleData(Cursor cursor) {
        // Each value is looked up by column name, so the order of the reads does not matter. The
        // cursor must already sit on a row, and the query must return every column named here.
        String avgConcentrationDayId = cursor.getString(cursor
                .getColumnIndex("sensorDataDayId")); //avgConcentrationDayId
        String userId = cursor.getString(cursor
                .getColumnIndex("userId")); //userId
        String familyId = cursor.getString(cursor
                .getColumnIndex("familyId")); //familyId
        String deviceId = cursor.getString(cursor
                .getColumnIndex("deviceId")); //deviceId
        String uid = cursor.getString(cursor
                .getColumnIndex("uid")); //uid
        int delFlag = cursor.getInt(cursor
                .getColumnIndex("delFlag")); //delFlag
        long updateTime = cursor.getLong(cursor
                .getColumnIndex("updateTime")); //updateTime
        long createTime = cursor.getLong(cursor
                .getColumnIndex("createTime")); //createTime
        float avgCO = cursor.getFloat(cursor
                .getColumnIndex("avgCO"));   //avgCO
        float avgHCHO = cursor.getFloat(cursor
                .getColumnIndex("avgHCHO")); //avgHCHO
        float avgTemp = cursor.getFloat(cursor
                .getColumnIndex("avgTemp")); //avgTemp
        float avgHumidity = cursor.getFloat(cursor
                .getColumnIndex("avgHumidity")); //avgHumidity
        // The min and max values are read with getInt, so they come back as whole numbers, while
        // the averages above are read as floats.
        int minCO = cursor.getInt(cursor
                .getColumnIndex("minCO")); //minCO
        int maxCO = cursor.getInt(cursor
                .getColumnIndex("maxCO")); //maxCO
        int minHCHO = cursor.getInt(cursor
                .getColumnIndex("minHCHO")); //minHCHO
        int maxHCHO = cursor.getInt(cursor
                .getColumnIndex("maxHCHO")); //maxHCHO
        int minTemp = cursor.getInt(cursor
                .getColumnIndex("minTemp")); //minTemp
        int maxTemp = cursor.getInt(cursor
                .getColumnIndex("maxTemp")); //maxTemp
        int minHumidity = cursor.getInt(cursor
                .getColumnIndex("minHumidity")); //minHumidity
        int maxHumidity = cursor.getInt(cursor
                .getColumnIndex("maxHumidity")); //maxHumidity
        String day = cursor.getString(cursor
                .getColumnIndex("day")); //day

        // The constructor takes its arguments by position, in an order that differs from the reads
        // above: uid comes before userId, and the id, day, delFlag, updateTime and createTime come
        // last. Any new column must be passed at its matching position.
        AvgConcentrationDay avgConcentrationDay = new AvgConcentrationDay(uid, userId, familyId, deviceId, avgCO, avgHCHO, avgTemp, avgHumidity, minCO, maxCO, minHCHO, maxHCHO, minTemp, maxTemp, minHumidity, maxHumidity, avgConcentrationDayId, day, delFlag, updateTime, createTime);
        return avgConcentrationDay;
    }

    @Override
    public void insertData(BaseBo baseBo) {
        // Any other BaseBo type is ignored, and nothing is written for it.
        if (baseBo instanceof AvgConcentrationDay) {
            AvgConcentrationDay avgConcentrationDay = (AvgConcentrationDay) baseBo;
            // The item is passed along with the selection "familyId=? and uid=? and day=?" and its
            // own three values, so these three columns together identify one day's record for the
            // base insert.
            super.insertData(baseBo, String.format("%s=? and %s=? and %s=?", "familyId", "uid", "day"),
                    new String[]{avgConcentrationDay.getFamilyId(), avgConcentrationDay.getUid(), avgConcentrationDay.getDay()});
        }
    }

    /**
     * 根据 familyId,uid查询未删除的每天污染指数平均值，按日期降序
     */
    public List<AvgConcentrationDay> selAvgConcentrationDays(String familyId, String userId) {
        // The second argument is matched against the uid column, and "0" is bound to delFlag, so
        // only rows with delFlag 0 come back. Because day is ordered as text, "desc" is string
        // order; it follows the calendar only if every day string has the same fixed-width layout.
        return super.getListData(String.format("%s=? and %s=? and %s=? order by day desc", "familyId", "uid", "delFlag"), new String[]{familyId, userId, "0"});
    }

}
