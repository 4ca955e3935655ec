/*
 * Maps AppMyCenter entries to rows of the appMyCenter table and back, keyed by myCenterId, and
 * lists the entries for one factoryId up to a given verCode. getContentValues and getSingleData
 * use the same column names on top of the app base helpers, and insertData hands the base insert a
 * myCenterId selection.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppMyCenter;

import java.util.List;

/**
 * 个人中心app appMyCenter数据表
 */
public class AppMyCenterDao extends AbstractBaseDao<AppMyCenter> {
    public AppMyCenterDao() {
        tableName = "appMyCenter";
    }

    @Override
    public void insertData(AppMyCenter appMyCenter) {
        String where = String.format("%s=? ", "myCenterId");
        String[] args = new String[]{appMyCenter.getMyCenterId()};
        super.insertData(appMyCenter, where, args);
    }

    @Override
    public ContentValues getContentValues(AppMyCenter appMyCenter) {
        // Columns beyond the app base set; getSingleData reads each one back under the same name.
        ContentValues contentValues = getAppBaseContentValues(appMyCenter);
        contentValues.put("myCenterId", appMyCenter.getMyCenterId());
        contentValues.put("factoryId", appMyCenter.getFactoryId());
        contentValues.put("groupIndex", appMyCenter.getGroupIndex());
        contentValues.put("sequence", appMyCenter.getSequence());
        contentValues.put("verCode", appMyCenter.getVerCode());
        contentValues.put("iconUrl", appMyCenter.getIconUrl());
        contentValues.put("viewId", appMyCenter.getViewId());
        return contentValues;
    }

    @Override
    public AppMyCenter getSingleData(Cursor cursor) {
        AppMyCenter appMyCenter = new AppMyCenter();
        setAppCommonEnd(cursor, appMyCenter);
        appMyCenter.setMyCenterId(cursor.getString(cursor.getColumnIndex("myCenterId")));
        appMyCenter.setFactoryId(cursor.getString(cursor.getColumnIndex("factoryId")));
        appMyCenter.setGroupIndex(cursor.getInt(cursor.getColumnIndex("groupIndex")));
        appMyCenter.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        appMyCenter.setVerCode(cursor.getInt(cursor.getColumnIndex("verCode")));
        appMyCenter.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
        appMyCenter.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
        return appMyCenter;
    }

    /**
     * 获取个人中心列表
     *
     * @param factoryId
     * @param verCode
     * @return
     */
    public List<AppMyCenter> getMyCenters(String factoryId, int verCode) {
        // Matches rows of the given factoryId whose verCode is at most the caller's and whose
        // delFlag is 0. The ORDER BY is carried at the end of the selection string and sorts by
        // groupIndex, then sequence. For factoryId "f" and verCode 5 the bound arguments are {"f",
        // "5", "0"}.
        String where = String.format("%s=? and %s <= ? and %s=? order by %s", "factoryId", "verCode", "delFlag", "groupIndex, sequence");
        String[] whereArgs = new String[]{factoryId, verCode + "", "0"};
        return super.getListData(where, whereArgs);
    }
}
