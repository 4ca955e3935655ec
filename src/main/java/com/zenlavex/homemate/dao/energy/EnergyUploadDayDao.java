/*
 * Maps daily energy rows in the energyUploadDay table to and from EnergyUploadDay objects and
 * reads one device's daily history within a family. getSingleData and getContentValues use the
 * same column names. insertData hands the base class a selection on family, device and day, so
 * those three values identify the row being stored. Objects of any other BaseBo type are skipped
 * by insertData and get only the base columns from getContentValues.
 */
package com.zenlavex.homemate.dao.energy;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.energy.EnergyUploadDay;
import com.zenlavex.homemate.dao.AbstractBaseDao;

import java.util.List;

/***
 * 每天能耗 Dao
 */
public class EnergyUploadDayDao extends AbstractBaseDao {

    /**
     * Shared instance created when the class loads and returned by getInstance.
     */
    public static EnergyUploadDayDao ourInstance = new EnergyUploadDayDao();

    public static EnergyUploadDayDao getInstance() {
        return ourInstance;
    }

    public EnergyUploadDayDao() {
        tableName = "energyUploadDay";
    }

    @Override
    public BaseBo getSingleData(Cursor cursor) {
        // Each column is looked up by name on every row, so the column order of the underlying
        // query does not matter.
        String energyUploadDayId = cursor.getString(cursor.getColumnIndex("energyUploadDayId"));
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String energy = cursor.getString(cursor.getColumnIndex("energy"));
        String day = cursor.getString(cursor.getColumnIndex("day"));
        int workingTime = cursor.getInt(cursor.getColumnIndex("workingTime"));
        int delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
        Long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
        Long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        // The constructor takes uid, deviceId, userId, familyId, the row id, then day, which is
        // not the order the columns are read above; reordering either side must keep the arguments
        // aligned.
        EnergyUploadDay energyUploadDay = new EnergyUploadDay(uid, deviceId, userId, familyId, energyUploadDayId, day, energy, workingTime, delFlag, updateTime, createTime);
        return energyUploadDay;
    }

    @Override
    public ContentValues getContentValues(BaseBo basebo) {
        ContentValues contentValues = super.getBaseContentValues(basebo);
        // A non-EnergyUploadDay argument skips this block, leaving only the base values.
        if (basebo instanceof EnergyUploadDay) {
            EnergyUploadDay energyUploadDay = (EnergyUploadDay) basebo;
            contentValues.put("energyUploadDayId", energyUploadDay.getEnergyUploadDayId());
            contentValues.put("familyId", energyUploadDay.getFamilyId());
            contentValues.put("userId", energyUploadDay.getUserId());
            contentValues.put("uid", energyUploadDay.getUid());
            contentValues.put("deviceId", energyUploadDay.getDeviceId());
            contentValues.put("energy", energyUploadDay.getEnergy());
            contentValues.put("workingTime", energyUploadDay.getWorkingTime());
            contentValues.put("day", energyUploadDay.getDay());
        }
        return contentValues;
    }

    @Override
    public void insertData(BaseBo baseBo) {
        if (baseBo instanceof EnergyUploadDay) {
            EnergyUploadDay energyUploadDay = (EnergyUploadDay) baseBo;
            // The where text and its three bound values, in the same order, pick the row by
            // familyId, deviceId and day.
            super.insertData(baseBo, String.format("%s=? and %s=? and %s=?", "familyId", "deviceId", "day")
                    , new String[]{energyUploadDay.getFamilyId(), energyUploadDay.getDeviceId(), energyUploadDay.getDay()});
        }
    }

    public List<EnergyUploadDay> selEnergyUploadDays(String familyId, String deviceId) {
        // Ordering is requested by appending order by day desc to the selection text rather than
        // through a separate argument, so the list comes back with the highest day value first.
        List<EnergyUploadDay> energyUploadDays = super.getListData(String.format("%s=? and %s=?  order by day desc  ", "familyId", "deviceId")
                , new String[]{familyId, deviceId});
        return energyUploadDays;
    }
}
