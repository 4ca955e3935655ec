/*
 * DAO for AuthorityNew records, bound to the authorityNew table and usually reached through a
 * shared instance created at class load.
 */
package com.zenlavex.homemate.model.family;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.dao.AbstractBaseDao;

/**
 * 新的权限表
 */
public class AuthorityNewDao extends AbstractBaseDao<AuthorityNew> {
    /**
     * Created eagerly when the class loads; getInstance returns it.
     */
    public static AuthorityNewDao ourInstance = new AuthorityNewDao();

    public static AuthorityNewDao getInstance() {
        return ourInstance;
    }

    /**
     * Sets the inherited tableName so base-class operations target the authorityNew table.
     */
    public AuthorityNewDao() {
        tableName = "authorityNew";
    }

    @Override
    public ContentValues getContentValues(AuthorityNew obj) {
        return null;
    }

    @Override
    public AuthorityNew getSingleData(Cursor cursor) {
        return null;
    }

    @Override
    public void insertData(AuthorityNew obj) {

    }
}
