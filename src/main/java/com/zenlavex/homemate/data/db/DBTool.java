/*
 * Clears tables through the shared database handle and builds SQL text: a delete statement for one
 * table and a comma-joined id list.
 */
package com.zenlavex.homemate.data.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.data.DBHelper;

import java.util.List;

/**
 * @ClassName DBTool
 * @Description 数据库处理工具类 
 */
public class DBTool {
    /**
     * 删除表里的数据
     *
     * @param tableNames 表名
     */
    public static void deleteTableData(String... tableNames) {
        if (tableNames != null && tableNames.length > 0) {
            SQLiteDatabase db = BaseDao.sDB;
            // Deletes run while holding DBHelper.LOCK. A null or empty name list, or a null
            // handle, does nothing.
            synchronized (DBHelper.LOCK) {
                if (db != null) {
                    try {
                        // An exception on one table ends the loop, so later tables are left
                        // untouched, and the exception is only logged.
                        for (String tableName : tableNames) {
                            MyLogger.kLog().d("Delete table " + tableName);
                            db.delete(tableName, null, null);
                        }
                    } catch (SQLException e) {
                        MyLogger.kLog().e(e);
                    } catch (Exception e) {
                        MyLogger.kLog().e(e);
                    }
                }
            }
        }
    }

    public static String getDelTableSql(String tableName) {
        // The name is concatenated as is, so "user" gives "delete from user;".
        String sql = "delete from " + tableName + ";";
        return sql;
    }

    /**
     * For example, [3, 7, 9] gives "3,7,9" with no brackets. Null or empty input returns null.
     */
    public static String getINSql(List<Integer> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            if (i == count - 1) {
                sb.append(list.get(i));
            } else {
                sb.append(list.get(i) + ",");
            }
        }

        return sb.toString();
    }
}
