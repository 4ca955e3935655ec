/*
 * Reads and writes authority rows in the authority table, adding the authority-specific columns to
 * the shared uid, userName, delFlag and long time columns from BaseDao. getContentValues and
 * getSingleData cover the same columns and must change together. Deletes match uid and
 * authorityId, and inserts hand authorityId to the inherited insertData as the match key.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.authority.Authority;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

public class AuthorityDao extends AbstractBaseDao<Authority> {

    public static AuthorityDao ourInstance = new AuthorityDao();

    public static AuthorityDao getInstance() {
        return ourInstance;
    }

    public AuthorityDao() {
        tableName = "authority";
    }

    public void delAuthority(String uid, String authorityId) {
        // An empty uid returns without deleting; authorityId is bound without any check.
        if (StringUtil.isEmpty(uid)) return;
        String where = String.format("%s=? and %s=?", "uid", "authorityId");
        deleteData(where, new String[]{uid, authorityId});
    }


    @Override
    public void insertData(Authority bo) {
        // A null authority is logged and dropped before getAuthorityId could be called on it.
        if (bo == null) {
            MyLogger.llog().e("AuthorityDao authority is null ~");
            return;
        }
        // The row is matched on authorityId alone.
        super.insertData(bo, String.format("%s=? ", "authorityId"), new String[]{bo.getAuthorityId()});
    }


    @Override
    public ContentValues getContentValues(Authority bo) {
        // Base columns with long times plus uid and userName, which setCommonEnd reads back in
        // getSingleData.
        ContentValues contentValues = super.getBaseContentValues(bo);
        contentValues.put("authorityId", bo.getAuthorityId());
        contentValues.put("userId", bo.getUserId());
        contentValues.put("authorityLever", bo.getAuthorityLever());
        contentValues.put("authorityType", bo.getAuthorityType());
        contentValues.put("roomNo", bo.getRoomNo());
        return contentValues;
    }

    @Override
    public Authority getSingleData(Cursor cursor) {
        Authority authority = new Authority();
        setCommonEnd(cursor, authority);
        authority.setAuthorityId(cursor.getString(cursor.getColumnIndex("authorityId")));
        authority.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        authority.setAuthorityLever(cursor.getInt(cursor.getColumnIndex("authorityLever")));
        authority.setAuthorityType(cursor.getInt(cursor.getColumnIndex("authorityType")));
        authority.setRoomNo(cursor.getString(cursor.getColumnIndex("roomNo")));
        return authority;
    }

}
