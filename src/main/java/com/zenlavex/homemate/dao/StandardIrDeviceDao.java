/*
 * Maps StandardIrDevice records to rows of standardIrDevice and back through AbstractBaseDao. The
 * parent supplies the common columns and the keyed insert. A shared instance is offered through
 * getInstance.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.StandardIrDevice;

public class StandardIrDeviceDao extends AbstractBaseDao<StandardIrDevice> {

    /**
     * getInstance returns this eager instance. The public constructor and the non-final field
     * still allow other instances.
     */
    public static StandardIrDeviceDao ourInstance = new StandardIrDeviceDao();

    public static StandardIrDeviceDao getInstance() {return ourInstance;}

    public StandardIrDeviceDao() {
        tableName = "standardIrDevice";
    }

    @Override
    public ContentValues getContentValues(StandardIrDevice standardIrDevice) {
        // The common columns come first. Only irDeviceId, company and model are added on top.
        ContentValues values = getBaseContentValues(standardIrDevice);
        values.put("irDeviceId", standardIrDevice.getIrDeviceId());
        values.put("company", standardIrDevice.getCompany());
        values.put("model", standardIrDevice.getModel());
        return values;
    }

    @Override
    public StandardIrDevice getSingleData(Cursor cursor) {
        StandardIrDevice standardIrDevice = new StandardIrDevice();
        // Common fields are read before the three device columns, matching the order in
        // getContentValues.
        setCommonEnd(cursor, standardIrDevice);
        standardIrDevice.setIrDeviceId(cursor.getString(cursor.getColumnIndex("irDeviceId")));
        standardIrDevice.setCompany(cursor.getString(cursor.getColumnIndex("company")));
        standardIrDevice.setModel(cursor.getString(cursor.getColumnIndex("model")));
        return standardIrDevice;
    }

    /**
     * Identifies the row by irDeviceId together with uid, passed to the parent in that order.
     */
    @Override
    public void insertData(StandardIrDevice standardIrDevice) {
        String whereClause = String.format("%s=? and %s=?", "irDeviceId", "uid");
        String whereArgs[] = {standardIrDevice.getIrDeviceId(), standardIrDevice.getUid()};
        super.insertData(standardIrDevice, whereClause, whereArgs);

    }
}
