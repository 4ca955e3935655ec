/*
 * Maps appProductTypeLanguage rows to and from AppProductTypeLanguage objects through
 * AbstractBaseDao. Rows are keyed by id on insert and looked up by productNameId plus language.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppProductTypeLanguage;

/**
 * @Description : 产品语言数据库操作类
 */

public class AppProductTypeLanguageDao extends AbstractBaseDao<AppProductTypeLanguage> {

    public AppProductTypeLanguageDao() {
        tableName = "appProductTypeLanguage";
    }

    @Override
    public ContentValues getContentValues(AppProductTypeLanguage data) {
        // The keys added after the base columns are the same eight column names that getSingleData
        // reads back.
        ContentValues values = super.getAppBaseContentValues(data);
        values.put("id", data.getId());
        values.put("productNameId", data.getProductNameId());
        values.put("language", data.getLanguage());
        values.put("productName", data.getProductName());
        values.put("deviceType", data.getDeviceType());
        values.put("productType", data.getProductType());
        values.put("preProductType", data.getPreProductType());
        values.put("level", data.getLevel());
        return values;
    }

    @Override
    public void insertData(AppProductTypeLanguage data) {
        // Passes a selection on id to the base insertData, so id is the key used to match an
        // existing row.
        super.insertData(data, String.format("%s=? ", "id"), new String[]{data.getId()});
    }

    /**
     * 根据设备名查询设备名信息
     */
    public AppProductTypeLanguage getProductTypeLanguage(String productNameId, String language) {
        // There is no ORDER BY, so if several live rows share productNameId and language, which
        // one getData returns depends on the base helper and the database.
        String selection = String.format("%s=? and %s=? and %s=?",
                "productNameId", "language", "delFlag");
        // The third argument binds delFlag to "0", keeping only rows whose delFlag is 0.
        String[] selectionArgs = {productNameId, language, "0"};
        return super.getData(selection, selectionArgs);
    }

    @Override
    public AppProductTypeLanguage getSingleData(Cursor cursor) {
        AppProductTypeLanguage data = new AppProductTypeLanguage();
        // Base columns are filled first through setAppCommonEnd, then this table's columns are
        // read by name.
        super.setAppCommonEnd(cursor, data);
        data.setId(cursor.getString(cursor.getColumnIndex("id")));
        data.setProductNameId(cursor.getString(cursor.getColumnIndex("productNameId")));
        data.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        String productName = cursor.getString(cursor.getColumnIndex("productName"));
        data.setProductName(productName);
        data.setDeviceType(cursor.getString(cursor.getColumnIndex("deviceType")));
        data.setProductType(cursor.getString(cursor.getColumnIndex("productType")));
        data.setPreProductType(cursor.getString(cursor.getColumnIndex("preProductType")));
        data.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
        return data;
    }

}
