/*
 * Maps weekly sensor summaries between AvgConcentrationWeek objects and rows of the sensorDataWeek
 * table. The write and read mapping follows the same pattern as the day and month tables, keyed on
 * familyId, uid and week. Listing happens in two steps. selAvgConcentrationWeeks first asks the
 * database for one family's undeleted rows for a uid, ordered by week as text. It then re-sorts
 * that list in memory with sortHostList, which ranks each item by the numeric key from getInt. The
 * in-memory sort decides the final order.
 */
package com.zenlavex.homemate.dao.Concentration;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.Concentration.AvgConcentrationWeek;
import com.zenlavex.homemate.dao.AbstractBaseDao;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * AvgConcentrationWeek 平均污染指数周统计表dao。
 * sensorDataWeek 表
 */

public class AvgConcentrationWeekDao extends AbstractBaseDao {
    public AvgConcentrationWeekDao() {
        // Set once at construction, and every column name below belongs to this table.
        tableName = "sensorDataWeek";
    }

    /**
     * Turns a week string into a sort key from its two "_"-separated parts, year * 100 + week, so
     * "2016_3" gives 201603. A null item or a week without "_" gives 0. The getWeek call assumes a
     * non-null week, and each part must parse as an int, otherwise parsing throws.
     */
    private int getInt(AvgConcentrationWeek avgConcentrationWeek) {
        int weekInt = 0;
        if (avgConcentrationWeek != null) {
            String week = avgConcentrationWeek.getWeek();
            // A week string without "_" leaves the key at 0. In the descending sort below, such an
            // item therefore ends up after every week that parsed to a positive key.
            if (week.contains("_")) {
                String[] split = week.split("_");
                weekInt += Integer.parseInt(split[0]) * 100;
                weekInt += Integer.parseInt(split[1]);
            }
        }
        return weekInt;
    }

    /**
     * 按周的数值降序排列
     *
     * @param list
     */
    private void sortHostList(List<AvgConcentrationWeek> list) {
        if (list != null) {
            // A null list is left alone. Collections.sort is stable, so items with equal keys keep
            // the order the database returned them in.
            Collections.sort(list, new Comparator<AvgConcentrationWeek>() {
                @Override
                public int compare(AvgConcentrationWeek one,
                                   AvgConcentrationWeek other) {
                    // getInt is called again in each branch, so the week string may be parsed up
                    // to four times per comparison. Larger keys return -1 so they come first; for
                    // example, 201610 is placed before 201609.
                    if (getInt(one) > getInt(other)) {
                        //降序
                        return -1;
                    } else if (getInt(one) < getInt(other)) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }

    }

    @Override
    public ContentValues getContentValues(BaseBo baseBo) {
        // Starts from the base map from getBaseContentValues and adds the weekly columns. Any
        // other object type gets only the base map back.
        ContentValues contentValues = getBaseContentValues(baseBo);
        if (baseBo instanceof AvgConcentrationWeek) {
            AvgConcentrationWeek avgConcentrationWeek = (AvgConcentrationWeek) baseBo;
            // Stored under sensorDataWeekId, the column getSingleData reads back.
            contentValues.put("sensorDataWeekId", avgConcentrationWeek.getAvgConcentrationWeekId()); //avgConcentrationWeekId
            contentValues.put("familyId", avgConcentrationWeek.getFamilyId()); //familyId
            contentValues.put("uid", avgConcentrationWeek.getUid()); //uid
            contentValues.put("userId", avgConcentrationWeek.getUserId()); //userId
            contentValues.put("deviceId", avgConcentrationWeek.getDeviceId());  //deviceId
            contentValues.put("avgCO", avgConcentrationWeek.getAvgCO()); //avgCO
            contentValues.put("avgHCHO", avgConcentrationWeek.getAvgHCHO()); //avgHCHO
            contentValues.put("avgTemp", avgConcentrationWeek.getAvgTemp()); //avgTemp
            contentValues.put("avgHumidity", avgConcentrationWeek.getAvgHumidity()); //avgHumidity
            contentValues.put("minCO", avgConcentrationWeek.getMinCO()); //minCO
            contentValues.put("maxCO", avgConcentrationWeek.getMaxCO()); //maxCO
            contentValues.put("minHCHO", avgConcentrationWeek.getMinHCHO());  //minHCHO
            contentValues.put("maxHCHO", avgConcentrationWeek.getMaxHCHO()); //maxHCHO
            contentValues.put("minTemp", avgConcentrationWeek.getMinTemp()); //minTemp
            contentValues.put("maxTemp", avgConcentrationWeek.getMaxTemp()); //maxTemp
            contentValues.put("minHumidity", avgConcentrationWeek.getMinHumidity()); //minHumidity
            contentValues.put("maxHumidity", avgConcentrationWeek.getMaxHumidity()); //maxHumidity
            // The week text written here is the same value getInt later splits on "_" to build the
            // sort key.
            contentValues.put("week", avgConcentrationWeek.getWeek());  //week
        }
        return contentValues;
    }

    @Override
    public BaseBo getSingleData(Cursor cursor) {
        // Values are read by column name, so the cursor must be on a row whose query includes
        // every column named below.
        String avgConcentrationWeekId = cursor.getString(cursor
                .getColumnIndex("sensorDataWeekId")); //avgConcentrationWeekId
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
        // The min and max values are read with getInt, while the averages above are read with
        // getFloat.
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
        String week = cursor.getString(cursor
                .getColumnIndex("week")); //week

        // The arguments are positional, and the id, week, delFlag, updateTime and createTime come
        // last, so the order here must follow the constructor and not the read order above.
        AvgConcentrationWeek avgConcentrationWeek = new AvgConcentrationWeek(uid, userId, familyId, deviceId, avgCO, avgHCHO, avgTemp, avgHumidity, minCO, maxCO, minHCHO, maxHCHO, minTemp, maxTemp, minHumidity, maxHumidity, avgConcentrationWeekId, week, delFlag, updateTime, createTime);
        return avgConcentrationWeek;
    }

    @Override
    public void insertData(BaseBo baseBo) {
        // Other BaseBo types are ignored, so nothing is written for them.
        if (baseBo instanceof AvgConcentrationWeek) {
            AvgConcentrationWeek avgConcentrationWeek = (AvgConcentrationWeek) baseBo;
            // familyId, uid and week form the selection passed with the item, so these three
            // values together identify one week's record.
            super.insertData(baseBo, String.format("%s=? and %s=? and %s=?", "familyId", "uid", "week"),
                    new String[]{avgConcentrationWeek.getFamilyId(), avgConcentrationWeek.getUid(), avgConcentrationWeek.getWeek()});
        }
    }

    /**
     * 根据 familyId,uid查询未删除的 平均污染指数，按周降序
     */
    public List<AvgConcentrationWeek> selAvgConcentrationWeeks(String familyId, String userId) {
        // The SQL ordering compares week as text, which puts "2016_9" ahead of "2016_10".
        // sortHostList then turns these into 201609 and 201610 and swaps them, so "2016_10" comes
        // first. The second argument is matched against the uid column, and "0" is bound to
        // delFlag.
        List<AvgConcentrationWeek> avgConcentrationWeeks = super.getListData(String.format("%s=? and %s=? and %s=? order by week desc", "familyId", "uid", "delFlag"), new String[]{familyId, userId, "0"});
        sortHostList(avgConcentrationWeeks);
        return avgConcentrationWeeks;
    }

}
