/*
 * Keeps remaining-count rows in the secLeftCallCount table. selSecLeftCallCount looks up a user's
 * row with delFlag 0, and insertData writes keyed by secLeftCallCountId. getSingleData and
 * getContentValues map the id, userId and leftCount columns.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.SecLeftCallCount;

/**
 * 剩余报警次数
 */
public class SecLeftCallCountDao extends AbstractBaseDao<SecLeftCallCount> {

    public SecLeftCallCountDao() {
        tableName = "secLeftCallCount";
    }

    /**
     * 查询报警次数
     * @param userId 用户id
     * @return 报警次数
     */
    public SecLeftCallCount selSecLeftCallCount(String userId) {
        // Only rows with delFlag 0 match.
        String whereClause = String.format("%s=? and %s=? ", "userId",
                "delFlag");
        String whereArgs[] = {userId, "0"};
        SecLeftCallCount secLeftCallCount = super.getData(whereClause,whereArgs);
        return secLeftCallCount;
    }

    /**
     * 设置报警次数
     * @param secLeftCallCount 报警次数对象，按secLeftCallCountId写入
     */
    @Override
    public void insertData(SecLeftCallCount secLeftCallCount) {
        // The id, not userId, is handed to the base insertData as the where clause and value.
        String whereClause = String.format("%s=? ", "secLeftCallCountId");
        String[] whereValue = {secLeftCallCount.getSecLeftCallCountId()};
        super.insertData(secLeftCallCount, whereClause, whereValue);
    }

    @Override
    public SecLeftCallCount getSingleData(Cursor cursor) {
        // setCommonEnd is not called here, so only these three fields are read back.
        SecLeftCallCount secLeftCallCount = new SecLeftCallCount();
        String secLeftCallCountId = cursor.getString(cursor.getColumnIndex("secLeftCallCountId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        int leftCount = cursor.getInt(cursor.getColumnIndex("leftCount"));
        secLeftCallCount.setSecLeftCallCountId(secLeftCallCountId);
        secLeftCallCount.setUserId(userId);
        secLeftCallCount.setLeftCount(leftCount);
        return secLeftCallCount;
    }

    @Override
    public ContentValues getContentValues(SecLeftCallCount secLeftCallCount) {
        ContentValues values = getBaseContentValues(secLeftCallCount);
        values.put("secLeftCallCountId", secLeftCallCount.getSecLeftCallCountId());
        values.put("userId", secLeftCallCount.getUserId());
        values.put("leftCount", secLeftCallCount.getLeftCount());
        return values;
    }
}
