/*
 * Reorders table names so those listed in TableName.SORT_TABLES come first, in that list's order,
 * followed by the rest in their given order.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.TableName;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName TableUtil
 */
public class TableUtil {

    /**
     * 指定一些比较重要的表优先排序
     *
     * @param tables 需要排序的表
     * @return 排好序的表
     */
    public static List<String> sortTables(List<String> tables) {
        List<String> tempTables = null;
        if (tables != null && !tables.isEmpty()) {
            tempTables = new ArrayList<>();
            for (String table : TableName.SORT_TABLES) {     // 把指定的一些表排在前面
                if (tables.contains(table)) {
                    tempTables.add(table);
                }
            }

            for (String table : tables) {  // 把其他表放在后面
                // The contains check also removes repeated names, so each table appears once in
                // the result.
                if (!tempTables.contains(table)) {
                    tempTables.add(table);
                }
            }

        } else {
            // A null or empty input is returned as given.
            tempTables = tables;
        }
        MyLogger.kLog().i("tables:" + tempTables);
        return tempTables;
    }
}
