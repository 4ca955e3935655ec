/*
 * Maps ThirdAccount objects to and from the "thirdAccount" table; unlike the sibling DAOs it has
 * no static shared instance. getContentValues and getSingleData must agree on column names, and
 * inserts pass a thirdAccountId match condition to the base insert. Lookups select by thirdId,
 * userId or registerType. getThirdAccount(String), getThirdAccountByUserId and getBindCount keep
 * only rows with delFlag 0, while the registerType lookups match flagged rows too. Deletes go
 * through the base deleteData by thirdAccountId or by thirdId.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.ThirdAccount;

import java.util.List;

public class ThirdAccountDao extends AbstractBaseDao<ThirdAccount> {

    public ThirdAccountDao() {
        // Every inherited query and write targets this table name.
        tableName = "thirdAccount";
    }

    @Override
    public ContentValues getContentValues(ThirdAccount thirdAccount) {
        ContentValues cv = getBaseContentValues(thirdAccount);
        // Column names here must match the ones getSingleData reads.
        cv.put("thirdAccountId", thirdAccount.getThirdAccountId());
        cv.put("userId", thirdAccount.getUserId());
        cv.put("thirdId", thirdAccount.getThirdId());
        cv.put("thirdUserName", thirdAccount.getThirdUserName());
        cv.put("token", thirdAccount.getToken());
        cv.put("file", thirdAccount.getFile());
        cv.put("phone", thirdAccount.getPhone());
        cv.put("userType", thirdAccount.getUserType());
        cv.put("registerType", thirdAccount.getRegisterType());
        return cv;
    }

    @Override
    public ThirdAccount getSingleData(Cursor cursor) {
        ThirdAccount thirdAccount = new ThirdAccount();
        setCommonEnd(cursor, thirdAccount);
        thirdAccount.setThirdAccountId(cursor.getString(cursor.getColumnIndex("thirdAccountId")));
        thirdAccount.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        thirdAccount.setThirdId(cursor.getString(cursor.getColumnIndex("thirdId")));
        thirdAccount.setThirdUserName(cursor.getString(cursor.getColumnIndex("thirdUserName")));
        thirdAccount.setToken(cursor.getString(cursor.getColumnIndex("token")));
        thirdAccount.setFile(cursor.getString(cursor.getColumnIndex("file")));
        thirdAccount.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
        thirdAccount.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        thirdAccount.setRegisterType(cursor.getInt(cursor.getColumnIndex("registerType")));
        return thirdAccount;
    }

    @Override
    public void insertData(ThirdAccount thirdAccount) {
        String where = String.format("%s=? ", "thirdAccountId");
        // The thirdAccountId condition identifies the row for the base insert.
        super.insertData(thirdAccount, where, new String[]{thirdAccount.getThirdAccountId()});
    }

    public ThirdAccount getThirdAccount(String thirdId) {
        String where = String.format("%s=? and %s=?", "thirdId","delFlag");
        // Only rows not flagged deleted can match.
        String[] values = new String[]{thirdId,"0"};
        return getData(where, values);
    }

    public ThirdAccount getThirdAccountByRegisterType(String thirdId, int registerType) {
        // There is no delFlag filter, so a flagged row can be returned.
        String where = String.format("%s=? and %s=?", "thirdId","registerType");
        String[] values = new String[]{thirdId,registerType+""};
        return getData(where, values);
    }

    public ThirdAccount getThirdAccount(String userId, int registerType) {
        String where = String.format("%s=? and %s=?", "userId","registerType");
        // Also has no delFlag filter; registerType is bound as a string.
        String[] values = new String[]{userId,registerType+""};
        return getData(where, values);
    }

    public void delAccount(String thirdAccountId) {
        String where = String.format("%s=?", "thirdAccountId");
        String[] values = new String[]{thirdAccountId};
        // Removes the single account with this thirdAccountId.
        deleteData(where, values);
    }

    public void delAccountByThirdId(String thirdId) {
        String where = String.format("%s=?", "thirdId");
        String[] values = new String[]{thirdId};
        // Removes every account sharing this thirdId, whatever its user.
        deleteData(where, values);
    }

    public List<ThirdAccount> getThirdAccountByUserId(String userId) {
        String where = String.format("%s=? and %s=?", "userId","delFlag");
        // Lists the user's accounts that are not flagged deleted.
        String[] values = new String[]{userId, "0"};
        return getListData(where, values);
    }

    public int getBindCount(String userId) {
        String where = String.format("%s=? and %s=? ", "userId", "delFlag");
        String[] values = new String[]{userId,String.valueOf(0)};
        // Counts the same rows that getThirdAccountByUserId lists, so the two agree.
        return getDataCount(where,values);
    }
}
