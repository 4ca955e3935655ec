/*
 * Builds the quoted, comma-separated value list for an SQL IN clause from strings or ints.
 */
package com.zenlavex.homemate.util;

import java.util.ArrayList;
import java.util.List;

/**
 * sql语句相关工具类
 *
 */
public class SqlUtils {

    /**
     * 把string类型的list 拼成sql语句 ,例如list分别为：A,B 拼接成的sql 为：'A','B'
     * @param list 字符串集合
     * @return sql语句字符串
     */
    public static String getInSQL(List<String> list) {
        StringBuffer sql = new StringBuffer();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // 单引号转义，防止sql注入
            String value = String.valueOf(list.get(i)).replace("'", "''");
            // Each value is wrapped in quotes with a comma after all but the last, e.g. ["A",
            // "O'B"] gives 'A','O''B'. An empty list gives "", and a null element becomes 'null'.
            sql.append(i == size - 1 ? "'" + value : "'" + value + "'").append(i == size - 1 ? "'" : ",");
        }
        return sql.toString();
    }

    public static String getInSQL(String ...argvs) {
        if (argvs == null || argvs.length <= 0) {
            // Unlike the list version, no arguments gives null rather than an empty string.
            return null;
        }else{
            List<String> list = new ArrayList<String>(argvs.length);
            for (String argv : argvs) {
                list.add(argv);
            }
            return getInSQL(list);
        }
    }
    public static String getInSQLByIntArray(int... argvs){
        StringBuffer sql = new StringBuffer();
        for (int i = 0,size=argvs.length,end=size - 1; i < size; i++) {
            // Ints are quoted the same way, e.g. {1, 2} gives '1','2', and an empty array gives
            // "".
            sql.append(i == end ? "'" + argvs[i] : "'" + argvs[i] + "'").append(i == end ? "'" : ",");
        }
        return sql.toString();
    }
}
