/*
 * Maps appServiceLanguage rows, which hold a per-language name for a service, to and from
 * AppServiceLanguage objects. Rows are keyed by id on insert and found by serviceId plus language.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppServiceLanguage;

/**
 * @Description : 服务语言数据库操作类
 */

public class AppServiceLanguageDao extends AbstractBaseDao<AppServiceLanguage> {

    public AppServiceLanguageDao() {
        tableName = "appServiceLanguage";
    }

    @Override
    public ContentValues getContentValues(AppServiceLanguage data) {
        // Adds id, serviceId, language and name on top of the base columns. getSingleData reads
        // back the same four names.
        ContentValues values = super.getAppBaseContentValues(data);
        values.put("id", data.getId());
        values.put("serviceId", data.getServiceId());
        values.put("language", data.getLanguage());
        values.put("name", data.getName());
        return values;
    }

    @Override
    public void insertData(AppServiceLanguage data) {
        // Uses id as the key in the selection handed to the base insertData.
        super.insertData(data, String.format("%s=? ", "id"), new String[]{data.getId()});
    }

    /**
     * 查询服务语言
     */
    public AppServiceLanguage getServiceLanguage(String serviceId, String language) {
        // Only rows with delFlag 0 match. The lookup has no language fallback, so a missing
        // translation gives whatever getData returns when no row is found.
        String selection = String.format("%s=? and %s=? and %s=?",
                "serviceId", "language", "delFlag");
        String[] selectionArgs = {serviceId, language, "0"};
        return super.getData(selection, selectionArgs);
    }

    @Override
    public AppServiceLanguage getSingleData(Cursor cursor) {
        AppServiceLanguage data = new AppServiceLanguage();
        super.setAppCommonEnd(cursor, data);
        data.setId(cursor.getString(cursor.getColumnIndex("id")));
        data.setServiceId(cursor.getString(cursor.getColumnIndex("serviceId")));
        data.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        data.setName(cursor.getString(cursor.getColumnIndex("name")));
        return data;
    }

}
