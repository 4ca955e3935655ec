/*
 * Builds SQL fragments. getSelectSql uses ? placeholders for values bound later, while the other
 * methods write numbers straight into the text and take column names as given.
 */
package com.zenlavex.homemate.util;

/**
 * 拼接sql条件，值都以?占位
 */
public class ConcatUtil {

    /**
     * "a=? and b=?"
     */
    public static String getSelectSql(String... columns) {
        // For example, columns name and uid give name=? and uid=?. No columns give an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sb.append(" and ");
            }
            sb.append(columns[i]).append("=?");
        }
        return sb.toString();
    }

    public static String getBetweenSql(String column, int start, int end) {
        return column + " between " + start + " and " + end;
    }

    public static String getGreaterSql(String column, long value) {
        return column + " > " + value;
    }

    public static String getLessThanAndEqualSql(String column, long value) {
        return column + " <= " + value;
    }

    /**
     * Begins with a space so it can be appended directly after a where clause.
     */
    public static String getDescOrderBySql(String column) {
        return " order by " + column + " desc";
    }
}
