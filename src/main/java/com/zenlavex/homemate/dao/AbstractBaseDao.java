/*
 * Reads and writes one SQLite table per subclass, with the subclass supplying the row-to-object
 * mapping (getSingleData), the object-to-row mapping (getContentValues) and a single-object
 * insertData. Every query here is built from those, the inherited tableName and the SQL head
 * helpers from BaseDao. Most methods first check the selection arguments with
 * isSlectionArgNotNull; if that check fails, they do nothing and return their default. Most also
 * take DBHelper.LOCK, so access to the shared database is serialized. Most catch and log
 * exceptions, so callers get an empty list, null, -1 or 0 rather than an error.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库表访问的通用基类
 */
public abstract class AbstractBaseDao<T extends BaseBo> extends BaseDao {

    /**
     * Application context read once from ViHomeApplication when the DAO is created; nothing in
     * this class reads it.
     */
    public Context context = ViHomeApplication.getContext();

    /**
     * 全量更新方法(表更新所有字段)
     *
     * @param object
     */
    public abstract void insertData(T object);

    /**
     * 全量更新方法,当when条件下数据存在时 update(删除标记为1时删除),否则 insert
     *
     * @param object
     * @param when
     * @param args
     */
    public void insertData(T object, String when, String[] args) {
        // The when clause is appended raw to the select and delete heads, so its ? placeholders
        // must line up with args; the same args also bind the where clause of update.
        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(getSelectHead(tableName) + when, args);
                    // If a row matches and the object's delFlag is 1, every matching row is
                    // deleted; if a row matches and delFlag is anything else, all matching rows
                    // are overwritten with the full content values; if nothing matches, the object
                    // is inserted, even when its delFlag is 1.
                    if (cursor.moveToFirst()) {
                        if (object.getDelFlag() == 1) {
                            getDB().execSQL(getDeleteHead(tableName) + when, args);

                        } else {
                            getDB().update(tableName, getContentValues(object), when, args);
                        }
                    } else {
                        getDB().insert(tableName, null, getContentValues(object));
                    }
                } catch (Exception e1) {
                    MyLogger.commLog().e(e1);
                } finally {
                    closeCursor(cursor);
                }
            }

        }
    }

    /**
     * Same effect as deleteData below, but it goes through getDB() and logs to the hlog channel.
     */
    public void delelte(String when, String[] args) {
        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                try {
                    getDB().delete(tableName, when, args);
                } catch (Exception e) {
                    MyLogger.hlog().e(e);
                }
            }
        }
    }

    /**
     * 根据 when 条件删除数据
     *
     * @param when
     * @param args
     */
    public void deleteData(String when, String[] args) {
        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                try {
                    // Uses the static BaseDao.sDB handle directly instead of getDB().
                    BaseDao.sDB.delete(tableName, when, args);
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                }
            }
        }
    }


    public void deleteDataByColumn(String columnName, String columnValue) {
        // Only the value is bound as a parameter; the column name is formatted into the SQL. For
        // example, column uid and value abc give where "uid = ? " with args {abc}. An empty name
        // or value deletes nothing.
        if (!StringUtil.isEmpty(columnName) && !StringUtil.isEmpty(columnValue)) {
            String whereClause = String.format("%s = ? ", columnName);
            deleteData(whereClause, new String[]{columnValue});
        }
    }

    /**
     * 多表联结查询,将本表与B表按字段连接,获取本表多条数据对应字段的值
     *
     * @param connectColumn 本表待查询字段名
     * @param tableName     B表
     * @param condition     本表连接字段
     * @param joinColumn    B表连接字段
     * @param when          查询条件
     * @param args          查询条件值
     * @return
     */
    public List<String> getListSingleDataByMultiTable(String connectColumn, String tableName, String condition,
                                                      String joinColumn, String when, String args[]) {
        List<String> l = new ArrayList<String>();
        if (isSlectionArgNotNull(args)) {
            // Example: with this table A, other table B, connectColumn c, condition k and
            // joinColumn j, this becomes "SELECT A.c FROM A INNER JOIN B ON A.k = B.j WHERE
            // A.delFlag = 0 AND B.delFlag = 0 AND " followed by when. Rows soft-deleted in either
            // table are therefore excluded.
            String sqlFormate = "SELECT %s.%s FROM %s INNER JOIN %s ON %s.%s = %s.%s WHERE %s.%s = %s AND %s.%s = %s AND %s";
            String sql = String.format(sqlFormate, this.tableName, connectColumn, this.tableName, tableName,
                    this.tableName, condition, tableName, joinColumn, this.tableName, "delFlag",
                    "0", tableName, "delFlag", "0", when);
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(sql, args);
                    while (cursor.moveToNext()) {
                        // Each joined row contributes one value, so a row of this table that
                        // matches several rows of B appears several times.
                        l.add(getString(cursor, connectColumn));
                    }

                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return l;
    }


    /**
     * 根据 where 条件 返回对应 T 的实体类
     *
     * @param when
     * @param args
     * @return
     */
    public T getData(String when, String[] args, boolean... isdel) {
        // Only the first matching row is mapped. The result is null when nothing matches, when the
        // args check fails or when the query throws.
        T object = null;
        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    // The caller's when clause is passed through getDelFlagSelect together with
                    // the optional isdel flags before it is appended to the select head.
                    cursor = getDB().rawQuery(getSelectHead(tableName) + getDelFlagSelect(when, isdel), args);
                    if (cursor.moveToFirst()) {
                        object = getSingleData(cursor);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }

        }

        return object;
    }


    /**
     * 根据 where 条件 返回对应 T 的实体类
     *
     * @param sql
     * @param args
     * @return
     */
    public T getDataWithSql(String sql, String[] args, boolean... isdel) {
        T object = null;
        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    // The whole statement, not just a where clause, is passed through
                    // getDelFlagSelect. The result must still select the columns getSingleData
                    // reads.
                    sql = getDelFlagSelect(sql, isdel);
                    cursor = getDB().rawQuery(sql, args);
                    if (cursor.moveToFirst()) {
                        object = getSingleData(cursor);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }

        return object;
    }

    /**
     * 多表联结查询,返回本表中与B表连接成立的 List T 对象
     *
     * @param tableName     B表
     * @param connectColumn 本表连接字段
     * @param condition     B表连接字段
     * @param when          查询条件
     * @param args          查询条件值
     * @return
     */
    public List<T> getListDataByMultiTable(String tableName, String connectColumn, String condition,
                                           String when, String args[]) {
        List<T> l = new ArrayList<T>();
        if (isSlectionArgNotNull(args)) {
            String sqlFormate = "SELECT %s FROM %s INNER JOIN %s ON %s.%s = %s.%s WHERE %s.%s = %s AND %s.%s = %s AND %s";
            // Selecting A.* means only this table's columns reach getSingleData, which therefore
            // sees the same layout as a plain select. Note that here connectColumn is this table's
            // join column and condition is B's, which is the reverse of the naming in
            // getListSingleDataByMultiTable.
            String sql = String.format(sqlFormate, this.tableName + ".*", this.tableName, tableName,
                    this.tableName, connectColumn, tableName, condition, this.tableName, "delFlag",
                    "0", tableName, "delFlag", "0", when);
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(sql, args);
                    while (cursor.moveToNext()) {
                        T object = getSingleData(cursor);
                        l.add(object);
                    }

                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return l;
    }

    /**
     * 根据 where 条件 返回 对应 List T 对象
     *
     * @param when
     * @param args
     * @return
     */
    public List<T> getListData(String when, String args[], boolean... isdel) {
        // The returned list is never null; it is empty when the args check fails, when nothing
        // matches or when the query throws before the first row is read.
        List<T> list = new ArrayList<T>();
        if (isSlectionArgNotNull(args)) {
            String sql = getSelectHead(tableName) + getDelFlagSelect(when, isdel);
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(sql, args);
                    while (cursor.moveToNext()) {
                        T object = getSingleData(cursor);
                        list.add(object);
                    }

                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }

        return list;
    }

    /**
     * 直接执行 sql 查询,返回 对应 List T 对象
     *
     * @param sql
     * @param args
     * @return
     */
    public List<T> getListDataByOriginalSql(String sql, String args[]) {
        // The sql runs exactly as given, with no delFlag filter added. Its columns must match what
        // getSingleData expects.
        List<T> list = new ArrayList<T>();
        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(sql, args);
                    while (cursor.moveToNext()) {
                        T object = getSingleData(cursor);
                        list.add(object);
                    }

                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }

        return list;
    }

    /**
     * 获取 Cursor 中的 T 对象
     *
     * @param cursor
     * @return
     */
    public abstract T getSingleData(Cursor cursor);

    /**
     * 获取 Cursor
     *
     * @param table
     * @param key
     * @param when
     * @param args
     * @return
     */
    private Cursor getArraySingleDataCursor(String table, String key, String when, String args[],
                                            boolean... isdel) {
        // Returns the cursor still open after the lock is released. The caller must close it. It
        // is null when the args check fails or when the query throws.
        Cursor cursor = null;

        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = getDB().rawQuery(getSelectArrayHead(table, key) + getDelFlagSelect(when, isdel), args);
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                }
            }
        }

        return cursor;
    }

    /**
     * 复用 同 getArraySingleIntData
     *
     * @param key
     * @param when
     * @param args
     * @return
     */
    public String getArraySingleData(String key, String when, String args[], boolean... isdel) {
        String result = null;
        Cursor cursor = null;
        try {
            cursor = getArraySingleDataCursor(tableName, key, getDelFlagSelect(when, isdel), args);
            // A null cursor and an empty result both leave result null. Only the key column of the
            // first row is read.
            if (cursor != null && cursor.moveToFirst()) {
                result = getString(cursor, key);
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        } finally {
            closeCursor(cursor);
        }

        return result;
    }

    /**
     * 将返回 第一位 对应 param 的值 转换成 List<String> 集合数据
     *
     * @param key
     * @param when
     * @param args
     * @return
     */
    public List<String> getArrayListData(String key, String when, String args[], boolean... isdel) {
        List<String> result = new ArrayList<String>();
        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(getSelectArrayHead(tableName, key) + getDelFlagSelect(when, isdel), args);
                    while (cursor.moveToNext()) {
                        // If key is missing from the result set, getColumnIndex returns -1 and the
                        // read throws; the values gathered so far are returned.
                        result.add(cursor.getString(cursor.getColumnIndex(key)));
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return result;
    }


    /**
     * 将返回 第一位 对应 param 的值 转换成 int,没有数据返回-1
     *
     * @param key
     * @param when
     * @param args
     * @return
     */
    public int getArraySingleIntData(String key, String when, String args[], boolean... isdel) {
        // -1 marks the case where no row was read, so a stored 0 can still be told apart from a
        // missing row.
        int result = -1;
        Cursor cursor = null;
        try {
            cursor = getArraySingleDataCursor(tableName, key, getDelFlagSelect(when, isdel), args);
            if (cursor != null && cursor.moveToFirst()) {
                result = getInt(cursor, key);
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);

        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * 将返回 第一位 对应 param 的值 转换成 long,没有数据返回0
     *
     * @param key
     * @param when
     * @param args
     * @return
     */
    public long getArraySingleLongData(String key, String when, String args[], boolean... isdel) {
        // The default here is 0, so a missing row cannot be told apart from a stored value of 0.
        long result = 0;
        Cursor cursor = null;
        try {
            cursor = getArraySingleDataCursor(tableName, key, getDelFlagSelect(when, isdel), args);
            if (cursorMoveToFirst(cursor)) {
                result = getLong(cursor, key);
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);

        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * 获取 field 字段的最大值,如果没有数据返回0
     *
     * @param field
     * @param when
     * @param args
     * @param isdel
     * @return
     */
    public int getMaxFieldValue(String field, String when, String args[], boolean... isdel) {
        // The aggregate query returns a single row. Its first column is read as an int. 0 remains
        // when the args check fails or when the query throws.
        int result = 0;
        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(getSelectMaxHead(field, tableName) + getDelFlagSelect(when, isdel), args);
                    if (cursor.moveToFirst()) {
                        result = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return result;
    }

    /**
     * 获取 field 字段的最小值,如果没有数据返回0
     *
     * @param field
     * @param when
     * @param args
     * @param isdel
     * @return
     */
    public int getMinFieldValue(String field, String when, String args[], boolean... isdel) {
        // Mirrors getMaxFieldValue, using the MIN head instead.
        int result = 0;
        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(getSelectMinHead(field, tableName) + getDelFlagSelect(when, isdel), args);
                    if (cursor.moveToFirst()) {
                        result = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return result;
    }

    /**
     * 获取 when 条件下的数据数量
     *
     * @param when
     * @param args
     * @return
     */
    public int getDataCount(String when, String args[], boolean... isdel) {
        int result = 0;
        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    // Counts rows only after getDelFlagSelect has been applied, so the isdel flags
                    // decide whether soft-deleted rows are counted.
                    cursor = getDB().rawQuery(getSelectCountHead(tableName) + getDelFlagSelect(when, isdel), args);
                    if (cursor.moveToFirst()) {
                        result = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return result;
    }

    /**
     * 获得去掉重复值以后的数据数量
     *
     * @param item
     * @return
     */
    public int getDistinctDataCount(String item, String when, String args[], boolean... isdel) {
        // item is formatted into the distinct-count head as a column expression. It is not bound
        // as an argument.
        int result = 0;
        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(getSelectDistinctCountHead(item, tableName) + getDelFlagSelect(when, isdel), args);
                    if (cursor.moveToFirst()) {
                        result = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return result;
    }

    /**
     * 判断 when 条件下数据是否存在
     *
     * @param when
     * @param args
     * @return
     */
    public boolean isDataExist(String when, String[] args) {
        boolean exists = false;
        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    // The when clause is appended without getDelFlagSelect, so soft-deleted rows
                    // count as existing unless the clause itself tests delFlag.
                    cursor = getDB().rawQuery(getSelectHead(tableName) + when, args);
                    exists = cursor.moveToFirst();
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }

        return exists;
    }

    /**
     * 获取 T 的需要插入到数据库中的数据
     *
     * @param object
     * @return
     */
    public abstract ContentValues getContentValues(T object);

    /**
     * 插入或替换一条数据
     *
     * @param object
     */
    public void replaceData(T object) {
        // SQLite REPLACE removes any row that conflicts on a unique or primary key and then
        // inserts the new row. No args check applies here, because there is no where clause.
        synchronized (DBHelper.LOCK) {
            try {
                getDB().replace(tableName, null, getContentValues(object));
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(null);
            }
        }
    }

    /**
     * 局部数据更新
     *
     * @param values
     * @param when
     * @param args
     */
    public void updateColumn(ContentValues values, String when, String args[]) {
        // Only the columns present in values change. Nothing is inserted when no row matches.
        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                try {
                    getDB().update(tableName, values, when, args);
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                }
            }
        }
    }

    /**
     * 更新数据
     *
     * @param object
     * @param when
     * @param args
     */
    public void updateData(T object, ContentValues values, String when, String args[]) {

        // Same upsert as insertData(object, when, args), except that the supplied values are
        // written instead of getContentValues(object). The object is consulted only for its
        // delFlag. A newly inserted row receives only the columns in values.
        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;

                try {
                    cursor = getDB().rawQuery(getSelectHead(tableName) + when, args);
                    if (cursor.moveToFirst()) {
                        if (object.getDelFlag() == 1) {
                            getDB().execSQL(getDeleteHead(tableName) + when, args);
                        } else {
                            getDB().update(tableName, values, when, args);
                        }
                    } else {
                        getDB().insert(tableName, null, values);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    closeCursor(cursor);
                }
            }

        }
    }

    /**
     * 复用 直接操作数据库
     */
    public void executeSql(String sql) {
        // Runs any statement with no arguments and with no args check.
        synchronized (DBHelper.LOCK) {
            try {
                getDB().execSQL(sql);
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * The args check guards this bound-argument variant, which logs to the hlog channel.
     */
    public void executeSql(String sql, String args[]) {
        if (isSlectionArgNotNull(args)) {
            synchronized (DBHelper.LOCK) {
                try {
                    getDB().execSQL(sql, args);
                } catch (Exception e) {
                    MyLogger.hlog().e(e);
                }
            }
        }
    }

    /**
     * 使用一个事务去更新多行数据(批量更新)
     *
     * @param list
     */
    public long updateListData(List<T> list, String... uid) {
        // Stays 0 for a null or empty list, as well as after a failure.
        long maxUpdateTime = 0;
        if (list != null && list.size() > 0) {
            String currUid = null;
            // Only the first uid is used. When present, it overwrites the uid of every object
            // before that object is written.
            if (uid != null && uid.length > 0) {
                currUid = uid[0];
            }
            synchronized (DBHelper.LOCK) {
                try {
                    // All writes share one transaction. An exception that escapes the loop skips
                    // setTransactionSuccessful, so none of the batch is committed.
                    beginTransaction();
                    for (T object : list) {
                        if (currUid != null) {
                            object.setUid(currUid);
                        }
                        // Returns the largest updateTime in the list, or 0 when the transaction
                        // was rolled back by an exception.
                        maxUpdateTime = Math.max(maxUpdateTime, object.getUpdateTime());
                        // Calls the subclass's one-argument insertData for each object, inside the
                        // open transaction.
                        insertData(object);
                    }
                    setTransactionSuccessful();
                } catch (Exception e) {
                    maxUpdateTime = 0;
                    MyLogger.commLog().e(e);
                } finally {
                    // 结束事务;结束事务之前要调用TransactionSuccessful(),否则不提交事务
                    endTransaction();
                }
            }
        }
        return maxUpdateTime;
    }

    /**
     * 游标查询,返回的 Cursor 由调用方关闭
     *
     * @param table
     * @param columns
     * @param where
     * @param args
     * @return
     */
    public Cursor query(String table, String columns, String where, String args[]) {

        // Returns null for empty columns, so callers must check for null before using or closing
        // the cursor.
        if (TextUtils.isEmpty(columns)) {
            return null;
        }
        // Example: query(null, "name", "uid = ?", {x}) on table T runs "select name from T where
        // T.delFlag = 0 and uid = ?". The delFlag test always names this DAO's table, so a custom
        // table expression must include that table.
        String sqlFormat = "select %s from %s where %s.%s = %s and %s";
        String sql = String.format(sqlFormat, columns, TextUtils.isEmpty(table) ? tableName : table, tableName, "delFlag",
                0, where);
        // Runs outside DBHelper.LOCK and without catching exceptions. The open cursor belongs to
        // the caller, who must close it.
        return getDB().rawQuery(sql, args);
    }


}
