/*
 * Maps appService rows to and from AppService objects through AbstractBaseDao. The list query
 * returns a factory's services up to a version, grouped by groupIndex and ordered by sequence.
 * selGroupCount applies the same filter and passes groupIndex to the base getDistinctDataCount.
 * Inserts are keyed by id.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppService;

import java.util.List;

/**
 * @Description : 服务数据库操作类
 */

public class AppServiceDao extends AbstractBaseDao<AppService> {

    public AppServiceDao() {
        tableName = "appService";
    }

    @Override
    public ContentValues getContentValues(AppService data) {
        // The keys added here match the column names getSingleData reads, so a row written from an
        // AppService reads back with the same fields.
        ContentValues values = super.getAppBaseContentValues(data);
        values.put("id", data.getId());
        values.put("factoryId", data.getFactoryId());
        values.put("name", data.getName());
        values.put("groupId", data.getGroupId());
        values.put("groupIndex", data.getGroupIndex());
        values.put("sequence", data.getSequence());
        values.put("verCode", data.getVerCode());
        values.put("iconUrl", data.getIconUrl());
        values.put("viewId", data.getViewId());
        return values;
    }

    /**
     * 查询服务列表
     */
    public List<AppService> getServices(String factoryId, int verCode) {
        // The last %s is filled with "groupIndex, sequence", giving a two-column ordering. Rows
        // with (groupIndex, sequence) of (1,2), (0,5) and (0,1) come back as (0,1), (0,5), (1,2).
        String selection = String.format("%s=? and %s <= ? and %s=? order by %s",
                "factoryId", "verCode", "delFlag", "groupIndex, sequence");
        String[] selectionArgs = {factoryId, verCode + "", "0"};
        return super.getListData(selection, selectionArgs);
    }

    @Override
    public void insertData(AppService data) {
        // Uses id as the key in the selection handed to the base insertData.
        super.insertData(data, String.format("%s=? ", "id"), new String[]{data.getId()});
    }

    /**
     * 查询分组数量
     */
    public int selGroupCount(String factoryId, int verCode) {
        // Builds the same selection text and arguments as getServices, so the count covers exactly
        // the rows that query returns. The column given to the base helper is groupIndex.
        String selection = String.format("%s=? and %s <= ? and %s=? order by %s",
                "factoryId", "verCode", "delFlag", "groupIndex, sequence");
        String[] selectionArgs = {factoryId, verCode + "", "0"};
        return super.getDistinctDataCount("groupIndex", selection, selectionArgs);
    }

    @Override
    public AppService getSingleData(Cursor cursor) {
        AppService data = new AppService();
        // Base columns are filled first; groupIndex, sequence and verCode are read as ints and the
        // rest as strings.
        super.setAppCommonEnd(cursor, data);
        data.setId(cursor.getString(cursor.getColumnIndex("id")));
        data.setFactoryId(cursor.getString(cursor.getColumnIndex("factoryId")));
        data.setName(cursor.getString(cursor.getColumnIndex("name")));
        data.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
        data.setGroupIndex(cursor.getInt(cursor.getColumnIndex("groupIndex")));
        data.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        data.setVerCode(cursor.getInt(cursor.getColumnIndex("verCode")));
        data.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
        data.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
        return data;
    }

}
