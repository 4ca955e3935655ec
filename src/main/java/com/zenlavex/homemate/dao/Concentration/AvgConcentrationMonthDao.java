/*
 * Maps monthly sensor summaries between AvgConcentrationMonth objects and rows of the
 * sensorDataMonth table. Writing goes through getContentValues, which builds the column map, and
 * insertData, which passes the item to the base insert with a selection on familyId, uid and
 * month. Reading goes through getSingleData, which turns one cursor row back into an object, and
 * selAvgConcentrationMonths, which lists one family's months for a uid, latest first. Unlike the
 * daily and weekly lists, this query does not filter on delFlag.
 */
package com.zenlavex.homemate.dao.Concentration;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.Concentration.AvgConcentrationMonth;
import com.zenlavex.homemate.dao.AbstractBaseDao;

import java.util.List;

/**
 * AvgConcentrationMonth 平均污染指数月统计表dao。
 * sensorDataMonth 表
 */

public class AvgConcentrationMonthDao extends AbstractBaseDao {
    public AvgConcentrationMonthDao() {
        // Set once at construction, and the column names used throughout this class belong to this
        // table.
        tableName = "sensorDataMonth";
    }

    @Override
    public ContentValues getContentValues(BaseBo baseBo) {
        // The base values from getBaseContentValues come first and the monthly columns are added
        // on top of them. An object of any other type gets back only that base map.
        ContentValues contentValues = getBaseContentValues(baseBo);
        if (baseBo instanceof AvgConcentrationMonth) {
            AvgConcentrationMonth avgConcentrationMonth = (AvgConcentrationMonth) baseBo;
            // The record id is stored in the sensorDataMonthId column, which is the column
            // getSingleData reads it from.
            contentValues.put("sensorDataMonthId", avgConcentrationMonth.getAvgConcentrationMonthId()); //avgConcentrationMonthId
            contentValues.put("uid", avgConcentrationMonth.getUid()); //uid
            contentValues.put("familyId", avgConcentrationMonth.getFamilyId()); //familyId
            contentValues.put("userId", avgConcentrationMonth.getUserId()); //userId
            contentValues.put("deviceId", avgConcentrationMonth.getDeviceId());  //deviceId
            contentValues.put("avgCO", avgConcentrationMonth.getAvgCO()); //avgCO
            contentValues.put("avgHCHO", avgConcentrationMonth.getAvgHCHO()); //avgHCHO
            contentValues.put("avgTemp", avgConcentrationMonth.getAvgTemp()); //avgTemp
            contentValues.put("avgHumidity", avgConcentrationMonth.getAvgHumidity()); //avgHumidity
            contentValues.put("minCO", avgConcentrationMonth.getMinCO()); //minCO
            contentValues.put("maxCO", avgConcentrationMonth.getMaxCO()); //maxCO
            contentValues.put("minHCHO", avgConcentrationMonth.getMinHCHO());  //minHCHO
            contentValues.put("maxHCHO", avgConcentrationMonth.getMaxHCHO()); //maxHCHO
            contentValues.put("minTemp", avgConcentrationMonth.getMinTemp()); //minTemp
            contentValues.put("maxTemp", avgConcentrationMonth.getMaxTemp()); //maxTemp
            contentValues.put("minHumidity", avgConcentrationMonth.getMinHumidity()); //minHumidity
            contentValues.put("maxHumidity", avgConcentrationMonth.getMaxHumidity()); //maxHumidity
            // month is stored as given, and selAvgConcentrationMonths later sorts on this text
            // value.
            contentValues.put("month", avgConcentrationMonth.getMonth());  //month
        }
        return contentValues;
    }

    @Override
    public BaseBo getSingleData(Cursor cursor) {
        // Every value is fetched by column name, so the cursor must be positioned on a row, and
        // the query behind it must include all of these columns.
        String avgConcentrationMonthId = cursor.getString(cursor
                .getColumnIndex("sensorDataMonthId")); //avgConcentrationMonthId
        String uid = cursor.getString(cursor
                .getColumnIndex("uid")); //uid
        String userId = cursor.getString(cursor
                .getColumnIndex("userId")); //userId
        String familyId = cursor.getString(cursor
                .getColumnIndex("familyId")); //familyId
        String deviceId = cursor.getString(cursor
                .getColumnIndex("deviceId")); //deviceId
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
        // The min and max fields are read as ints, while the four averages above are read as
        // floats.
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
        String month = cursor.getString(cursor
                .getColumnIndex("month")); //month

        // The constructor's arguments are positional and do not follow the read order: the id,
        // month, delFlag, updateTime and createTime go at the end. A new column must be slotted in
        // at its matching place.
        AvgConcentrationMonth avgConcentrationMonth = new AvgConcentrationMonth(uid, userId, familyId, deviceId, avgCO, avgHCHO, avgTemp, avgHumidity, minCO, maxCO, minHCHO, maxHCHO, minTemp, maxTemp, minHumidity, maxHumidity, avgConcentrationMonthId, month, delFlag, updateTime, createTime);
        return avgConcentrationMonth;
    }

    @Override
    public void insertData(BaseBo baseBo) {
        // Items that are not AvgConcentrationMonth are skipped without writing anything.
        if (baseBo instanceof AvgConcentrationMonth) {
            AvgConcentrationMonth avgConcentrationMonth = (AvgConcentrationMonth) baseBo;
            // familyId, uid and month together form the selection sent with the item, so a month
            // record is keyed on these three values.
            super.insertData(baseBo, String.format("%s=? and %s=? and %s=?", "familyId", "uid", "month"),
                    new String[]{avgConcentrationMonth.getFamilyId(), avgConcentrationMonth.getUid(), avgConcentrationMonth.getMonth()});
        }
    }

    /**
     * 根据 familyId,uid查询所有的 平均污染指数，按月份降序
     */
    public List<AvgConcentrationMonth> selAvgConcentrationMonths(String familyId, String userId) {
        // The second argument is matched against the uid column. No delFlag condition is applied,
        // so rows of any delFlag value are returned. "order by month desc" compares month as text,
        // so its order matches calendar order only when the month strings share one fixed-width
        // layout.
        return super.getListData(String.format("%s=? and %s=?   order by month desc", "familyId", "uid"), new String[]{familyId, userId});
    }

}
