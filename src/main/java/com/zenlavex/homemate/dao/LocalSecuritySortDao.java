/*
 * Keeps one row per family, user and device in the localSecuritySort table. insertData and the
 * three-key delete match rows on the same familyId, userId and deviceId condition.
 * selSecuritySortDevice reads a family's rows for one user back newest first. It keeps only rows
 * whose device exists and was created before the row's last update.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.LocalSecuritySort;

import java.util.List;

public class LocalSecuritySortDao extends AbstractBaseDao<LocalSecuritySort>{

    public LocalSecuritySortDao(){
        tableName = "localSecuritySort";
    }

    public void deleteData(String deviceId) {
        // Matches on deviceId only, so that device's rows are removed for every family and user.
        String where = String.format(" %s=? ", "deviceId");
        super.delelte(where,new String[]{deviceId});
    }

    /**
     * 根据家庭id、用户id和设备id删除
     */
    public void deleteData(String familyId, String userId, String deviceId) {
        String where = String.format("%s=? and %s=? and %s=? ", "familyId", "userId","deviceId");
        super.delelte(where,new String[]{familyId, userId, deviceId});
    }

    @Override
    public void insertData(LocalSecuritySort entity) {
        // Gives the base insert the same three-key condition the three-argument deleteData uses,
        // filled from the entity's family, user and device.
        super.insertData(entity,String.format("%s=? and %s=? and %s=?", "familyId", "userId","deviceId")
                ,new String[]{entity.getFamilyId(), entity.getUserId(), entity.getDeviceId()});
    }

    @Override
    public ContentValues getContentValues(LocalSecuritySort d) {
        ContentValues valus = getBaseContentValues(d);
        valus.put("familyId", d.getFamilyId());
        valus.put("userId", d.getUserId());
        valus.put("deviceId", d.getDeviceId());
        return valus;
    }

    @Override
    public LocalSecuritySort getSingleData(Cursor cursor) {
        LocalSecuritySort localSecuritySort = new LocalSecuritySort();
        super.setCommonEnd(cursor, localSecuritySort);
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        localSecuritySort.setUserId(userId);
        localSecuritySort.setFamilyId(familyId);
        localSecuritySort.setDeviceId(deviceId);
        return localSecuritySort;
    }

    /**
     * 获取安防设备排序
     * @param familyId 家庭id
     * @param userId 用户id
     */
    public List<LocalSecuritySort> selSecuritySortDevice(String familyId, String userId) {
        String orderBy = "order by updateTime desc";
        // Correlated subquery on localSecuritySort.deviceId and updateTime, so it relies on
        // getListData querying the localSecuritySort table; a row is kept only if some device row
        // has its deviceId and a createTime earlier than its updateTime.
        String bindedDevice = "select device.deviceId from device where device.deviceId=localSecuritySort.deviceId and localSecuritySort.updateTime>device.createTime";
        // The where text ends in its own order by, newest updateTime first, and delFlag is bound
        // to 0.
        return super.getListData(String.format("%s=? and %s=? and %s=? and %s in (%s) " + orderBy, "familyId", "userId", "delFlag",
                 tableName + ".deviceId", bindedDevice), new String[]{familyId, userId, "0"});
    }
}
