/*
 * Maps monthly energy rows in the energyUploadMonth table to and from EnergyUploadMonth objects.
 * getSingleData and getContentValues share the same column names. insertData passes the base class
 * a selection on family, device and month, so those three values identify the stored row. Two
 * lookups read the data back: one fetches the single row for a given month, the other a device's
 * whole monthly history. Objects of other BaseBo types are skipped by insertData and get only base
 * columns from getContentValues.
 */
package com.zenlavex.homemate.dao.energy;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.energy.EnergyUploadMonth;
import com.zenlavex.homemate.dao.AbstractBaseDao;

import java.util.List;

public class EnergyUploadMonthDao extends AbstractBaseDao {

    /**
     * Shared instance created when the class loads and returned by getInstance.
     */
    public static EnergyUploadMonthDao ourInstance = new EnergyUploadMonthDao();

    public static EnergyUploadMonthDao getInstance() {
        return ourInstance;
    }

    public EnergyUploadMonthDao() {
        tableName = "energyUploadMonth";
    }

    @Override
    public BaseBo getSingleData(Cursor cursor) {
        // Columns are found by name on every row, so their position in the query is irrelevant.
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String energyUploadMonthId = cursor.getString(cursor.getColumnIndex("energyUploadMonthId"));
        String energy = cursor.getString(cursor.getColumnIndex("energy"));
        String month = cursor.getString(cursor.getColumnIndex("month"));
        int workingTime = cursor.getInt(cursor.getColumnIndex("workingTime"));
        int delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
        Long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
        Long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        // The constructor expects uid, deviceId, userId, familyId, the row id, then month; this
        // differs from the read order above, so any change must keep the arguments aligned.
        EnergyUploadMonth energyUploadMonth = new EnergyUploadMonth(uid, deviceId, userId, familyId, energyUploadMonthId, month, energy, workingTime, delFlag, updateTime, createTime);
        return energyUploadMonth;
    }

    @Override
    public ContentValues getContentValues(BaseBo basebo) {
        ContentValues contentValues = super.getBaseContentValues(basebo);
        // Any other BaseBo type falls through with only the base values.
        if (basebo instanceof EnergyUploadMonth) {
            EnergyUploadMonth energyUploadMonth = (EnergyUploadMonth) basebo;
            contentValues.put("familyId", energyUploadMonth.getFamilyId());
            contentValues.put("energyUploadMonthId", energyUploadMonth.getEnergyUploadMonthId());
            contentValues.put("userId", energyUploadMonth.getUserId());
            contentValues.put("uid", energyUploadMonth.getUid());
            contentValues.put("deviceId", energyUploadMonth.getDeviceId());
            contentValues.put("energy", energyUploadMonth.getEnergy());
            contentValues.put("workingTime", energyUploadMonth.getWorkingTime());
            contentValues.put("month", energyUploadMonth.getMonth());
        }
        return contentValues;
    }

    @Override
    public void insertData(BaseBo baseBo) {
        if (baseBo instanceof EnergyUploadMonth) {
            EnergyUploadMonth energyUploadMonth = (EnergyUploadMonth) baseBo;
            // Binds familyId, deviceId and month in the same order as the placeholders, so a
            // second upload for the same family, device and month targets the same selection.
            super.insertData(baseBo, String.format("%s=? and %s=? and %s=?", "familyId", "deviceId", "month")
                    , new String[]{energyUploadMonth.getFamilyId(), energyUploadMonth.getDeviceId(), energyUploadMonth.getMonth()});
        }
    }

    public EnergyUploadMonth selEnergyUploadMonths(String familyId, String deviceId, String month) {
        // Uses the same three-column filter as insertData and casts the base class's single result
        // to EnergyUploadMonth.
        EnergyUploadMonth energyUploadMonth = (EnergyUploadMonth) super.getData(String.format("%s=? and %s=? and %s=? ", "familyId", "deviceId", "month")
                , new String[]{familyId, deviceId, month});
        return energyUploadMonth;
    }

    public List<EnergyUploadMonth> selEnergyUploadMonths(String familyId, String deviceId) {
        // Ordering rides inside the selection text as order by month desc, so the highest month
        // value comes first.
        List<EnergyUploadMonth> energyUploadMonths = super.getListData(String.format("%s=? and %s=?  order by month desc ", "familyId", "deviceId")
                , new String[]{familyId, deviceId});
        return energyUploadMonths;
    }
}
