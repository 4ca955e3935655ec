/*
 * Maps rows of the securityWarning table to SecurityWarning objects using the raw AbstractBaseDao
 * type, so the overridden methods take BaseBo and check for or cast to SecurityWarning. insertData
 * writes keyed by secWarningId. The three lookups filter on delFlag 0 and cast the base getData
 * result to SecurityWarning.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.SecurityWarning;

public class SecurityWarningDao extends AbstractBaseDao {
    public SecurityWarningDao() {
        tableName = "securityWarning";
    }

    @Override
    public BaseBo getSingleData(Cursor cursor) {
        // setCommonEnd is not called, so only these five fields are filled in.
        SecurityWarning securityWarning = new SecurityWarning();
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String secWarningId = cursor.getString(cursor.getColumnIndex("secWarningId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String securityId = cursor.getString(cursor.getColumnIndex("securityId"));
        int warningType = cursor.getInt(cursor.getColumnIndex("warning_type"));
        securityWarning.setFamilyId(familyId);
        securityWarning.setSecWarningId(secWarningId);
        securityWarning.setUserId(userId);
        securityWarning.setSecurityId(securityId);
        securityWarning.setWarningType(warningType);
        return securityWarning;
    }

    @Override
    public ContentValues getContentValues(BaseBo t) {
        ContentValues values = getBaseContentValues(t);
        // Any other BaseBo type gets only the base values.
        if (t instanceof SecurityWarning) {
            SecurityWarning securityWarning = (SecurityWarning) t;
            values.put("secWarningId", securityWarning.getSecWarningId());
            values.put("familyId", securityWarning.getFamilyId());
            values.put("userId", securityWarning.getUserId());
            values.put("securityId", securityWarning.getSecurityId());
            values.put("warning_type", securityWarning.getWarningType());
        }
        return values;
    }

    @Override
    public void insertData(BaseBo t) {
        // Any other BaseBo is ignored and nothing is written.
        if (t instanceof SecurityWarning) {
            SecurityWarning securityWarning = (SecurityWarning) t;

            String whereClause = String.format("%s=? ", "secWarningId");
            String whereArgs[] = {securityWarning.getSecWarningId()};
            super.insertData(securityWarning, whereClause, whereArgs);
        }
    }

    /**
     * The second argument is compared with the securityId column, not secWarningId.
     */
    public SecurityWarning selSecurityWarning(String userId, String secWarningId) {
        String whereClause = String.format("%s=? and %s=? and %s=? ", "userId",
                "securityId", "delFlag");
        String whereArgs[] = {userId, secWarningId, "0"};
        return (SecurityWarning) getData(whereClause, whereArgs);
    }

    /**
     * As above, the second argument is matched against securityId, scoped by familyId instead of
     * userId.
     */
    public SecurityWarning selSecurityWarningByFamilyid(String familyId, String secWarningId) {
        String whereClause = String.format("%s=? and %s=? and %s=? ", "familyId",
                "securityId", "delFlag");
        String whereArgs[] = {familyId, secWarningId, "0"};
        return (SecurityWarning) getData(whereClause, whereArgs);
    }

    /**
     * Only this overload matches on the secWarningId column itself.
     */
    public SecurityWarning selSecurityWarning(String secWarningId) {
        String whereClause = String.format("%s=? and %s=? ", "secWarningId",
                "delFlag");
        String whereArgs[] = {secWarningId, "0"};
        return (SecurityWarning) getData(whereClause, whereArgs);
    }
}
