/*
 * Shared helpers for DAOs. Transaction calls and cursor closing are forwarded to DBHelper using
 * the database each subclass returns from getDB(), and the get methods read a named column,
 * falling back to a default when the column is absent. Callers pair beginTransaction with
 * endTransaction and call setTransactionSuccessful between them once the work has succeeded.
 */
package com.zenlavex.homemate.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;

/**
 * 通用的Dao基类.
 */
public abstract class CommonBaseDao {

    public void closeCursor(Cursor cursor) {
        DBHelper.closeCursor(cursor);
    }

    /**
     * 开启事务
     */
    public void beginTransaction() {
        DBHelper.beginTransaction(getDB());
    }

    /**
     * 设置事务的成功标志
     */
    public void setTransactionSuccessful() {
        DBHelper.setTransactionSuccessful(getDB());
    }

    /**
     * 结束事务
     */
    public void endTransaction() {
        DBHelper.endTransaction(getDB(), false);
    }

    /**
     * 获取DB.
     *
     * @return SQLiteDatabase
     */
    public abstract SQLiteDatabase getDB();

    /**
     * 获得记录数.
     *
     * @param c 查询结果集
     */
    public int getCount(Cursor c) {
        // Reads column 0 of the current row, so the cursor must already sit on a row of a
        // count-style query.
        return c.getInt(0);
    }

    public int getInt(Cursor c, String columnName) {
        int index = c.getColumnIndex(columnName);
        // getColumnIndex returns -1 for an unknown name; in that case a warning is logged and 0 is
        // returned.
        if (index != -1) {
            return c.getInt(index);
        } else {
            MyLogger.kLog().w("Not fount int value by " + columnName);
            return 0;
        }
    }

    public long getLong(Cursor c, String columnName) {
        int index = c.getColumnIndex(columnName);
        if (index != -1) {
            return c.getLong(index);
        } else {
            // Same fallback without the log: a missing column yields 0L.
            return 0L;
        }
    }

    public String getString(Cursor c, String columnName) {
        int index = c.getColumnIndex(columnName);
        if (index != -1) {
            return c.getString(index);
        } else {
            // A missing column yields an empty string, not null.
            return "";
        }
    }
}
