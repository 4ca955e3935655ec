/*
 * Provides the database handle and helpers the DAOs here build on: a lazily opened SQLiteDatabase
 * shared through a static field, builders for SQL head fragments, conversion of the common BaseBo
 * columns to ContentValues and from cursors, and date text formatting. Two column conventions
 * coexist: the base pair writes and reads uid, userName, delFlag and long times, and the app pair
 * only delFlag and string times, so each writer must be matched with its reader. Subclasses set
 * tableName, which the delete and delFlag helpers format into their SQL.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.PhoneUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BaseDao extends CommonBaseDao {
    /**
     * Set by each subclass constructor; it must be set before getDeleteSql or getDelFlagSelect is
     * used, since both format it into SQL.
     */
    public String tableName;

    /**
     * volatile so a handle stored by one thread is seen by others; every DAO shares this one
     * handle.
     */
    public static volatile SQLiteDatabase sDB;

    public static SQLiteDatabase initDB(Context context) {
        // Opens the writable database only when none is held, so after releaseDB clears the field
        // the next call reopens it.
        if (sDB == null) {
            sDB = DBHelper.getInstance(context).getWriteDb();
            MyLogger.kLog().e("Init db");
        }
        return sDB;
    }

    @Override
    public SQLiteDatabase getDB() {
        // Every DAO reaches the database through here, using the application context.
        return initDB(ViHomeApplication.getContext());
    }

    public static void releaseDB() {
        // Taken under DBHelper.LOCK so closing cannot happen inside a locked query such as the
        // join in AuthUnlockDao; clearing sDB makes the next getDB reopen.
        synchronized (DBHelper.LOCK) {
            close();
            sDB = null;
        }
    }

    /**
     * 关闭数据库
     */
    public static void close() {
        // Exceptions while closing are logged and not rethrown; sDB keeps its value here, and only
        // releaseDB clears it.
        if (sDB != null) {
            try {
                sDB.close();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    public String getDeleteSql(String where) {
        StringBuilder builder = new StringBuilder();
        // where is appended as given; e.g. table t with "id=?" gives "DELETE FROM t WHERE id=?".
        builder.append(getDeleteHead(tableName))
                .append(where);
        return builder.toString();
    }

    public String getDeleteHead(String tableName) {
        return String.format("DELETE FROM %s WHERE ", tableName);
    }

    /**
     * 选择参数中没有null时返回true，有null时返回false
     *
     * @param selectionArgs 选择参数
     * @return boolean
     */
    public boolean isSlectionArgNotNull(String[] selectionArgs) {
        // A null array counts as having no null and returns true; {"a", null} returns false.
        if (selectionArgs != null) {
            for (String selectionArg : selectionArgs) {
                if (selectionArg == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * get基础数据ContentValues,modify请注意
     *
     * @param baseBo
     */
    public ContentValues getBaseContentValues(BaseBo baseBo) {
        ContentValues contentValues = new ContentValues();
        // A null bo yields an empty ContentValues instead of an exception.
        if (baseBo == null) {
            MyLogger.kLog().e("baseBo is null");
            return contentValues;
        }
        String uid = baseBo.getUid();
        String userName = baseBo.getUserName();
        int delFlag = baseBo.getDelFlag();
        long updateTime = baseBo.getUpdateTime();
        long createTime = baseBo.getCreateTime();
        // Times are written as long values, unlike getAppBaseContentValues.
        contentValues.put("uid", uid);
        contentValues.put("userName", userName);
        contentValues.put("delFlag", delFlag);
        contentValues.put("updateTime", updateTime);
        contentValues.put("createTime", createTime);
        return contentValues;
    }

    /**
     * get基础数据ContentValues,modify请注意
     *
     * @param baseBo
     */
    public ContentValues getAppBaseContentValues(BaseBo baseBo) {
        ContentValues contentValues = new ContentValues();
        if (baseBo == null) {
            MyLogger.kLog().e("baseBo is null");
            return contentValues;
        }
        int delFlag = baseBo.getDelFlag();
        // The string forms of the times are stored, and uid and userName are not written at all.
        String updateTime = baseBo.getUpdateTimeString();
        String createTime = baseBo.getCreateTimeString();
        contentValues.put("delFlag", delFlag);
        contentValues.put("updateTime", updateTime);
        contentValues.put("createTime", createTime);
        return contentValues;
    }

    public void setCommonEnd(Cursor cursor, BaseBo baseBo) {
        if (cursor == null) {
            MyLogger.kLog().e("cursor is null");
            return;
        }
        if (baseBo == null) {
            MyLogger.kLog().e("baseBo is null");
            return;
        }
        // Reads the same five columns getBaseContentValues writes.
        String uid = getString(cursor, "uid");
        String userName = getString(cursor, "userName");
        int delFlag = getInt(cursor, "delFlag");
        long updateTime = getLong(cursor, "updateTime");
        long createTime = getLong(cursor, "createTime");
        baseBo.setCreateTime(createTime);
        baseBo.setDelFlag(delFlag);
        baseBo.setUpdateTime(updateTime);
        baseBo.setUid(uid);
        baseBo.setUserName(userName);
    }

    public void setAppCommonEnd(Cursor cursor, BaseBo baseBo) {
        if (cursor == null) {
            MyLogger.kLog().e("cursor is null");
            return;
        }
        if (baseBo == null) {
            MyLogger.kLog().e("baseBo is null");
            return;
        }
        // Mirror of getAppBaseContentValues: delFlag and string times only.
        int delFlag = getInt(cursor, "delFlag");
        String updateTime = getString(cursor, "updateTime");
        String createTime = getString(cursor, "createTime");
        baseBo.setCreateTime(createTime);
        baseBo.setDelFlag(delFlag);
        baseBo.setUpdateTime(updateTime);
    }

    /*********************** cursor操作的方法 **************************/
    /**
     * cursor为null来处理
     * @param cursor
     */
    public boolean cursorMoveToFirst(Cursor cursor) {
        // A null cursor is treated as one with no rows.
        return cursor != null && cursor.moveToFirst();
    }
    /**
     * cursor为null来处理
     * @param cursor
     */
    public boolean cursorMoveToNext(Cursor cursor) {
        return cursor != null && cursor.moveToNext();
    }

    /**********************sql语句生成方法****************************/
    /**
     * select from where
     */
    public String getSelectHead(String tableName) {
        // e.g. table t gives "select * from t " followed by "where ", so callers append only the
        // condition.
        return String.format(getSelectHeadWithoutWhere(tableName) + "%s ", "where");
    }

    /**
     * select from
     */
    public String getSelectHeadWithoutWhere(String tableName) {
        return String.format("select * from %s ", tableName);
    }

    /**
     * select count(*) from where
     */
    public String getSelectCountHead(String tableName) {
        return String.format("select count(*) from %s where ", tableName);
    }

    /**
     * select count( [columnName] ) from where
     */
    public String getSelectDistinctCountHead(String columnName, String tableName) {
        return String.format("select count(%s) from %s where ", columnName, tableName);
    }

    /**
     * 未传isUseDelFlag时，在selection前加上delFlag=0的条件
     *
     * @param isUseDelFlag
     * @param selection
     */
    public String getDelFlagSelect(String selection, boolean... isUseDelFlag) {
        // Keeps the caller's text, because selection is reassigned below.
        String tempSelection = selection;
        // Passing any boolean, true or false, skips the filter; e.g. "id=?" on table t becomes
        // "t.delFlag= 0 and id=?", but with false stays "id=?".
        if (isUseDelFlag != null && isUseDelFlag.length > 0) {
        } else {
            if (TextUtils.isEmpty(selection)) {
                selection = String.format("%s.%s= %s", tableName, "delFlag", "0");
            } else {
                selection = String.format(
                        "%s.%s= %s and %s", tableName, "delFlag", "0",
                        tempSelection);
            }
        }
        return selection;
    }

    /**
     * select max(arg) from where
     *
     * @param arg TableName,TableName.columnName
     */
    public String getSelectMaxHead(String arg, String tableName) {
        return String.format("select max(%s) from %s where ", arg, tableName);
    }

    /**
     * select min(arg) from where
     *
     * @param arg TableName,TableName.columnName
     */
    public String getSelectMinHead(String arg, String tableName) {
        return String.format("select min(%s) from %s where ", arg, tableName);
    }

    /**
     * select columnName from
     *
     * @param columnName
     * @param tableName
     * @return String
     */
    public String getSelectArrayHead(String tableName, String columnName) {
        return String.format("select %s from %s where ", columnName, tableName);
    }

    /**
     * 时间戳转换成 月/日
     *
     * @param timeStamp
     */
    public String millisecondToDate(long timeStamp) {
        // Uses the default locale and time zone; e.g. a timestamp on the fifth of March gives
        // "03/05".
        String month = new SimpleDateFormat("MM").format(timeStamp) + "/";
        String data = new SimpleDateFormat("dd").format(timeStamp);
        return month + data;
    }

    /**
     * 把时间戳转为“yyyy-MM-dd 星期几”格式的日期
     *
     * @param timeStamp
     */
    public static String millisecondToDataAndWeek(long timeStamp) {
        Date dat = new Date(timeStamp);
        Locale locale = PhoneUtil.getLocale(ViHomeApplication.getContext());
        // The app's locale decides the language of the EEEE weekday name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE", locale);
        return sdf.format(dat);
    }


    public static String secondToDataAndWeek(long seconds) {
        // Input is in seconds; the formatter works in milliseconds.
        long timeStamp = seconds * 1000;

        // 比较是否是当天
        Calendar calendar = Calendar.getInstance();
        int yearToday = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence +1; month and day are padded to two digits so today
        // matches the yyyy-MM-dd text the formatter produces.
        int monthToday = calendar.get(Calendar.MONTH) + 1;
        String monthTodayS = "";
        if (monthToday < 10) {
            monthTodayS = "0" + monthToday;
        } else {
            monthTodayS = "" + monthToday;
        }
        int dayToday = calendar.get(Calendar.DAY_OF_MONTH);
        String dayTodayS = "";
        if (dayToday < 10) {
            dayTodayS = "0" + dayToday;
        } else {
            dayTodayS = "" + dayToday;
        }
        String today = yearToday + "-" + monthTodayS + "-" + dayTodayS;

        String data = millisecondToDataAndWeek(timeStamp);
        // 表示不是当天
        if (!data.contains(today)) {

            // 今年内
            if (data.contains(yearToday + "")) {
                data = data.replace(yearToday + "-", "");
            }
        } else {
            data = "";
        }

        return data;
    }

}
