/*
 * Maps StandardIr records, keyed by uid and standardIrId, to rows of standardIr and back through
 * AbstractBaseDao. The object's order field is kept in the command column, and the ir value as a
 * blob.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.StandardIr;

public class StandardIrDao extends AbstractBaseDao<StandardIr>{

    /**
     * A shared instance is returned by getInstance. The constructor stays public and the field is
     * not final, so other instances can still be created or the field replaced.
     */
    public static StandardIrDao ourInstance = new StandardIrDao();

    public static StandardIrDao getInstance(){
        return ourInstance;
    }


    public StandardIrDao() {
        tableName = "standardIr";
    }


    @Override
    public ContentValues getContentValues(StandardIr standardIr) {
        ContentValues values = getBaseContentValues(standardIr);
        values.put("standardIrId",standardIr.getStandardIrId());
        values.put("irDeviceId",standardIr.getIrDeviceId());
        // The order field is written to the command column, and getSingleData reads it from there.
        values.put("command",standardIr.getOrder());
        values.put("ir",standardIr.getIr());
        return values;
    }

    @Override
    public StandardIr getSingleData(Cursor cursor) {
        StandardIr standardIr = new StandardIr();
        setCommonEnd(cursor,standardIr);
        standardIr.setStandardIrId(cursor.getString(cursor.getColumnIndex("standardIrId")));
        standardIr.setIrDeviceId(cursor.getString(cursor.getColumnIndex("irDeviceId")));
        standardIr.setOrder(cursor.getString(cursor.getColumnIndex("command")));
        standardIr.setIr(cursor.getBlob(cursor.getColumnIndex("ir")));
        return standardIr;
    }

    /**
     * Identifies the row by both uid and standardIrId; for example, the arguments become {uid,
     * standardIrId}.
     */
    @Override
    public void insertData(StandardIr standardIr) {
        String whereClause = String.format("%s=? and %s=?", "uid", "standardIrId");
        String whereArgs[] = {standardIr.getUid(), standardIr.getStandardIrId()};
        super.insertData(standardIr, whereClause, whereArgs);
    }
}
