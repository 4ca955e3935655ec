/*
 * Maps AppNaviTabLanguage rows, each holding a naviName for one naviTabId in one language, to and
 * from the appNaviTabLanguage table, keyed by id. getContentValues and getSingleData handle the
 * same four columns on top of the app base helpers, and getNaviTabLanguage looks up one entry by
 * tab and language.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppNaviTabLanguage;

/**
 * app导航栏 appNaviTabLanguage数据表
 */
public class AppNaviTabLanguageDao extends AbstractBaseDao<AppNaviTabLanguage> {
    public AppNaviTabLanguageDao() {
        tableName = "appNaviTabLanguage";
    }

    @Override
    public void insertData(AppNaviTabLanguage appNaviTabLanguage) {
        // The id column, not naviTabId, forms the selection handed to the base insert.
        String where = String.format("%s=? ", "id");
        String[] args = new String[]{appNaviTabLanguage.getId()};
        super.insertData(appNaviTabLanguage, where, args);
    }

    @Override
    public ContentValues getContentValues(AppNaviTabLanguage appNaviTabLanguage) {
        ContentValues contentValues = getAppBaseContentValues(appNaviTabLanguage);
        contentValues.put("id", appNaviTabLanguage.getId());
        contentValues.put("language", appNaviTabLanguage.getLanguage());
        contentValues.put("naviTabId", appNaviTabLanguage.getNaviTabId());
        contentValues.put("naviName", appNaviTabLanguage.getNaviName());
        return contentValues;
    }

    @Override
    public AppNaviTabLanguage getSingleData(Cursor cursor) {
        AppNaviTabLanguage appNaviTabLanguage = new AppNaviTabLanguage();
        // setAppCommonEnd is the read-side partner of getAppBaseContentValues in getContentValues.
        setAppCommonEnd(cursor, appNaviTabLanguage);
        appNaviTabLanguage.setId(cursor.getString(cursor.getColumnIndex("id")));
        appNaviTabLanguage.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        appNaviTabLanguage.setNaviTabId(cursor.getString(cursor.getColumnIndex("naviTabId")));
        appNaviTabLanguage.setNaviName(cursor.getString(cursor.getColumnIndex("naviName")));
        return appNaviTabLanguage;
    }


    /**
     * 获取导航栏语言信息
     *
     * @param naviTabId
     * @param language
     * @return
     */
    public AppNaviTabLanguage getNaviTabLanguage(String naviTabId, String language) {
        // Only rows with delFlag 0 are matched; naviTabId "t1" with language "en" binds {"t1",
        // "en", "0"}.
        String where = String.format("%s=? and %s=? and %s=?", "naviTabId", "language", "delFlag");
        String[] whereArgs = new String[]{naviTabId, language, "0"};
        return super.getData(where, whereArgs);
    }
}
