/*
 * Maps AppMyCenterLanguage rows, each holding a name for one myCenterId in one language, to and
 * from the appMyCenterLanguage table, keyed by id. getContentValues and getSingleData handle the
 * same four columns on top of the app base helpers, and getMyCenterLanguage looks up one entry by
 * item and language.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppMyCenterLanguage;

/**
 * 个人中心app appMyCenterLanguage数据表
 */
public class AppMyCenterLanguageDao extends AbstractBaseDao<AppMyCenterLanguage> {
    public AppMyCenterLanguageDao() {
        tableName = "appMyCenterLanguage";
    }

    @Override
    public void insertData(AppMyCenterLanguage appMyCenterLanguage) {
        String where = String.format("%s=? ", "id");
        // The id column, not myCenterId, forms the selection handed to the base insert.
        String[] args = new String[]{appMyCenterLanguage.getId()};
        super.insertData(appMyCenterLanguage, where, args);
    }

    @Override
    public ContentValues getContentValues(AppMyCenterLanguage appMyCenterLanguage) {
        ContentValues contentValues = getAppBaseContentValues(appMyCenterLanguage);
        contentValues.put("id", appMyCenterLanguage.getId());
        contentValues.put("myCenterId", appMyCenterLanguage.getMyCenterId());
        contentValues.put("language", appMyCenterLanguage.getLanguage());
        contentValues.put("name", appMyCenterLanguage.getName());
        return contentValues;
    }

    @Override
    public AppMyCenterLanguage getSingleData(Cursor cursor) {
        AppMyCenterLanguage appMyCenterLanguage = new AppMyCenterLanguage();
        // Reads back exactly the columns getContentValues writes, after the app base fields.
        setAppCommonEnd(cursor, appMyCenterLanguage);
        appMyCenterLanguage.setId(cursor.getString(cursor.getColumnIndex("id")));
        appMyCenterLanguage.setMyCenterId(cursor.getString(cursor.getColumnIndex("myCenterId")));
        appMyCenterLanguage.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        appMyCenterLanguage.setName(cursor.getString(cursor.getColumnIndex("name")));
        return appMyCenterLanguage;
    }


    /**
     * 获取个人中心语言信息
     *
     * @param myCenterId
     * @param language
     * @return
     */
    public AppMyCenterLanguage getMyCenterLanguage(String myCenterId, String language) {
        // Rows whose delFlag is not 0 are never returned; myCenterId "m1" with language "en" binds
        // {"m1", "en", "0"}.
        String where = String.format("%s=? and %s=? and %s=?", "myCenterId", "language", "delFlag");
        String[] whereArgs = new String[]{myCenterId, language, "0"};
        return super.getData(where, whereArgs);
    }
}
