/*
 * Builds CREATE TRIGGER statements from a fixed head and tail and runs them on the database passed
 * in.
 */
package com.zenlavex.homemate.data.db;

import android.database.sqlite.SQLiteDatabase;

public class DbTrigger {

    private static final String CREATE_TRIGGER_HEAD = "CREATE TRIGGER ";

    private static final String CREATE_TRIGGER_TAIL = " END;";

    public static void createTrigger(SQLiteDatabase db) {
    }


    /**
     * Family 表删除触发器
     * 删除家庭前，删除 familyMember 表中 userId 和 familyId 与该家庭相同的记录
     */
    public static void deleteFamilyTrigger(SQLiteDatabase db) {
        String deleteFamilyTrigger = "delete_family";
        StringBuilder builder = new StringBuilder();
        // Yields CREATE TRIGGER delete_family BEFORE DELETE ON family FOR EACH ROW BEGIN DELETE
        // FROM familyMember WHERE userId = old.userId and familyId = old.familyId; END;
        builder.append(CREATE_TRIGGER_HEAD)
                .append(deleteFamilyTrigger)
                .append(" BEFORE DELETE ON family FOR EACH ROW BEGIN ")
                .append(String.format(deleteFamilyMember, "familyMember",
                        "userId", "userId",
                        "familyId", "familyId"))
                .append(CREATE_TRIGGER_TAIL);

        execSQL(db, builder);
    }

    /**
     * The arguments go table first, then two column pairs. In the trigger body, old refers to the
     * row being deleted.
     */
    private static final String deleteFamilyMember = "DELETE FROM %s WHERE %s = old.%s and %s = old.%s;";

    private static void execSQL(SQLiteDatabase db, StringBuilder stringBuilder) {
        db.execSQL(stringBuilder.toString());
    }
}
