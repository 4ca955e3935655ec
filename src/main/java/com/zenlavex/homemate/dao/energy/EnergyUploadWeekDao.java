/*
 * Maps weekly energy rows in the energyUploadWeek table to and from EnergyUploadWeek objects,
 * keyed on insert by family, device and week. A week value holds two date numbers joined by an
 * underscore. selEnergyUploadWeeks asks SQL for descending week order and then re-sorts the
 * returned list in memory, using the sum of the two dates that getInt computes. Objects of other
 * BaseBo types are skipped by insertData and get only base columns from getContentValues.
 */
package com.zenlavex.homemate.dao.energy;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.energy.EnergyUploadWeek;
import com.zenlavex.homemate.dao.AbstractBaseDao;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EnergyUploadWeekDao extends AbstractBaseDao {

    /**
     * Shared instance created when the class loads and returned by getInstance.
     */
    public static EnergyUploadWeekDao ourInstance = new EnergyUploadWeekDao();

    public static EnergyUploadWeekDao getInstance() {
        return ourInstance;
    }

    public EnergyUploadWeekDao() {
        tableName = "energyUploadWeek";
    }

    /**
     * 获取能耗周表日期字符串,截取日期数字,两日期数字相加(如20180510_20180516相加为20180510+20180516=40361026)
     *
     * @param energyUploadWeek 能耗周表实体类
     * @return 返回日期数字
     */
    private int getInt(EnergyUploadWeek energyUploadWeek) {
        // Returns 0 for a null entity or a week with no underscore, so such entries sort after
        // every dated week. A part that is not a number makes parseInt throw
        // NumberFormatException, which escapes the sort. Two eight-digit parts add up to less than
        // 200,000,000, well inside int range.
        int weekInt = 0;
        if (energyUploadWeek != null) {
            String week = energyUploadWeek.getWeek();
            if (week.contains("_")) {
                String[] weeks = week.split("_");
                weekInt = Integer.parseInt(weeks[0]) + Integer.parseInt(weeks[1]);
            }
        }
        return weekInt;
    }

    //对集合重新排序
    private void sortHostList(List<EnergyUploadWeek> energyUploadWeeks) {
        // A null list is left alone; otherwise the list is sorted in place.
        if (energyUploadWeeks != null) {
            Collections.sort(energyUploadWeeks, new Comparator<EnergyUploadWeek>() {
                @Override
                public int compare(EnergyUploadWeek o1, EnergyUploadWeek o2) {
                    // A larger sum returns -1 and sorts first, so 20180510_20180516 (40361026)
                    // comes before 20180503_20180509 (20180503+20180509=40361012).
                    if (getInt(o1) > getInt(o2)) {
                        return -1;
                    } else if (getInt(o1) < getInt(o2)) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
    }

    @Override
    public BaseBo getSingleData(Cursor cursor) {
        // Columns are read by name, so the query's column order does not matter.
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String energyUploadWeekId = cursor.getString(cursor.getColumnIndex("energyUploadWeekId"));
        String energy = cursor.getString(cursor.getColumnIndex("energy"));
        String week = cursor.getString(cursor.getColumnIndex("week"));
        int workingTime = cursor.getInt(cursor.getColumnIndex("workingTime"));
        int delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
        Long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
        Long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        // The constructor expects uid, deviceId, userId, familyId, the row id, then week; this is
        // not the read order above, so keep them aligned when editing.
        EnergyUploadWeek energyUploadWeek = new EnergyUploadWeek(uid, deviceId, userId, familyId, energyUploadWeekId, week, energy, workingTime, delFlag, updateTime, createTime);
        return energyUploadWeek;
    }

    @Override
    public ContentValues getContentValues(BaseBo basebo) {
        ContentValues contentValues = super.getBaseContentValues(basebo);
        // Any other BaseBo type returns only the base values.
        if (basebo instanceof EnergyUploadWeek) {
            EnergyUploadWeek energyUploadWeek = (EnergyUploadWeek) basebo;
            contentValues.put("familyId", energyUploadWeek.getFamilyId());
            contentValues.put("energyUploadWeekId", energyUploadWeek.getEnergyUploadWeekId());
            contentValues.put("userId", energyUploadWeek.getUserId());
            contentValues.put("uid", energyUploadWeek.getUid());
            contentValues.put("deviceId", energyUploadWeek.getDeviceId());
            contentValues.put("energy", energyUploadWeek.getEnergy());
            contentValues.put("workingTime", energyUploadWeek.getWorkingTime());
            contentValues.put("week", energyUploadWeek.getWeek());
        }
        return contentValues;
    }

    @Override
    public void insertData(BaseBo baseBo) {
        if (baseBo instanceof EnergyUploadWeek) {
            EnergyUploadWeek energyUploadWeek = (EnergyUploadWeek) baseBo;
            // Binds familyId, deviceId and week in placeholder order, so the same family, device
            // and week string always produce the same selection.
            super.insertData(baseBo, String.format("%s=? and %s=? and %s=?", "familyId", "deviceId", "week")
                    , new String[]{energyUploadWeek.getFamilyId(), energyUploadWeek.getDeviceId(), energyUploadWeek.getWeek()});
        }
    }

    public List<EnergyUploadWeek> selEnergyUploadWeeks(String familyId, String deviceId) {
        // order by week desc is appended to the selection text; this string order is then replaced
        // by the numeric re-sort below.
        List<EnergyUploadWeek> energyUploadWeeks = super.getListData(String.format("%s=? and %s=? order by week desc ", "familyId", "deviceId")
                , new String[]{familyId, deviceId});
        // Reorders the returned list in place by summed dates, so entries whose week lacks an
        // underscore end up last.
        sortHostList(energyUploadWeeks);
        return energyUploadWeeks;
    }
}
