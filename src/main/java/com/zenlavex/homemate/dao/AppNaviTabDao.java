/*
 * Maps AppNaviTab entries to rows of the appNaviTab table and back, keyed by naviTabId, and lists
 * the tabs of one factoryId up to a given verCode. getContentValues and getSingleData use the same
 * column names on top of the app base helpers, and insertData hands the base insert a naviTabId
 * selection.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppNaviTab;

import java.util.List;

/**
 * app导航栏 appNaviTab数据表
 */
public class AppNaviTabDao extends AbstractBaseDao<AppNaviTab> {
    public AppNaviTabDao() {
        tableName = "appNaviTab";
    }

    @Override
    public void insertData(AppNaviTab appNaviTab) {
        // naviTabId forms the selection passed to the base insert.
        String where = String.format("%s=? ", "naviTabId");
        String[] args = new String[]{appNaviTab.getNaviTabId()};
        super.insertData(appNaviTab, where, args);
    }

    @Override
    public ContentValues getContentValues(AppNaviTab appNaviTab) {
        // Icon URLs and font colors are stored as strings, one pair for the default state and one
        // for the selected state, and getSingleData reads them back the same way.
        ContentValues contentValues = getAppBaseContentValues(appNaviTab);
        contentValues.put("naviTabId", appNaviTab.getNaviTabId());
        contentValues.put("factoryId", appNaviTab.getFactoryId());
        contentValues.put("sequence", appNaviTab.getSequence());
        contentValues.put("verCode", appNaviTab.getVerCode());
        contentValues.put("defaultIconUrl", appNaviTab.getDefaultIconUrl());
        contentValues.put("selectedIconUrl", appNaviTab.getSelectedIconUrl());
        contentValues.put("defaultFontColor", appNaviTab.getDefaultFontColor());
        contentValues.put("selectedFontColor", appNaviTab.getSelectedFontColor());
        contentValues.put("viewId", appNaviTab.getViewId());
        return contentValues;
    }

    @Override
    public AppNaviTab getSingleData(Cursor cursor) {
        AppNaviTab appNaviTab = new AppNaviTab();
        setAppCommonEnd(cursor, appNaviTab);
        appNaviTab.setNaviTabId(cursor.getString(cursor.getColumnIndex("naviTabId")));
        appNaviTab.setFactoryId(cursor.getString(cursor.getColumnIndex("factoryId")));
        appNaviTab.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        appNaviTab.setVerCode(cursor.getInt(cursor.getColumnIndex("verCode")));
        appNaviTab.setDefaultIconUrl(cursor.getString(cursor.getColumnIndex("defaultIconUrl")));
        appNaviTab.setSelectedIconUrl(cursor.getString(cursor.getColumnIndex("selectedIconUrl")));
        appNaviTab.setDefaultFontColor(cursor.getString(cursor.getColumnIndex("defaultFontColor")));
        appNaviTab.setSelectedFontColor(cursor.getString(cursor.getColumnIndex("selectedFontColor")));
        appNaviTab.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
        return appNaviTab;
    }

    /**
     * 获取导航栏列表
     *
     * @param factoryId
     * @param verCode
     * @return
     */
    public List<AppNaviTab> getNaviTabs(String factoryId, int verCode) {
        // Returns tabs of one factoryId with verCode at most the caller's and delFlag 0, ordered
        // by sequence through the ORDER BY appended to the selection string. With verCode 3, a tab
        // stored with verCode 4 is left out and one stored with 3 is kept.
        String where = String.format("%s=? and %s <= ? and %s=? order by %s", "factoryId", "verCode", "delFlag", "sequence");
        String[] whereArgs = new String[]{factoryId, verCode + "", "0"};
        return super.getListData(where, whereArgs);
    }
}
