/*
 * Stores, per device, the link between a remote-control button (its command, key name and display
 * sequence) and its infrared code blob in the deviceIr table. A shared instance is exposed through
 * getInstance, while the constructor stays public. getContentValues and getSingleData convert
 * between a DeviceIr and a row. The query, delete and update helpers build a WHERE fragment with ?
 * placeholders and delegate to the base getListData, getData, deleteData and updateColumn. Saving
 * takes two routes: insertData goes through the base replaceData, while updateData goes through
 * the base insertData with a deviceIrId selection.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.DeviceIr;

import java.util.List;

/**
 * 万能红外中某一个遥控按钮和红外编码的对应
 */
public class DeviceIrDao extends AbstractBaseDao<DeviceIr> {
    public static DeviceIrDao ourInstance = new DeviceIrDao();

    public static DeviceIrDao getInstance() {
        return ourInstance;
    }

    public DeviceIrDao() {
        this.tableName = "deviceIr";
    }

    @Override
    public ContentValues getContentValues(DeviceIr deviceIr) {
        // keyName is put only when non-null, so a null key name leaves the column out of the
        // values instead of writing NULL into it.
        ContentValues values = getBaseContentValues(deviceIr);
        values.put("deviceIrId", deviceIr.getDeviceIrId());
        values.put("deviceId", deviceIr.getDeviceId());
        values.put("command", deviceIr.getCommand());
        if (deviceIr.getKeyName() != null) {
            values.put("keyName", deviceIr.getKeyName());
        }
        values.put("deviceAddress", deviceIr.getDeviceAddress());
        values.put("length", deviceIr.getLength());
        values.put("ir", deviceIr.getIr());
        values.put("sequence", deviceIr.getSequence());
        return values;
    }

    @Override
    public DeviceIr getSingleData(Cursor cursor) {
        DeviceIr deviceIr = new DeviceIr();
        setCommonEnd(cursor, deviceIr);
        String deviceIrId = cursor.getString(cursor.getColumnIndex("deviceIrId"));
        String command = cursor.getString(cursor.getColumnIndex("command"));
        // The infrared code lives in a blob column and is read back as a raw byte array.
        byte[] ir = cursor.getBlob(cursor.getColumnIndex("ir"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String deviceAddress = cursor.getString(cursor.getColumnIndex("deviceAddress"));
        int length = cursor.getInt(cursor.getColumnIndex("length"));
        String keyName = cursor.getString(cursor.getColumnIndex("keyName"));
        int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
        deviceIr.setDeviceIrId(deviceIrId);
        deviceIr.setCommand(command);
        deviceIr.setIr(ir);
        deviceIr.setDeviceId(deviceId);
        deviceIr.setDeviceAddress(deviceAddress);
        deviceIr.setLength(length);
        deviceIr.setKeyName(keyName);
        deviceIr.setSequence(sequence);
        return deviceIr;
    }

    @Override
    public void insertData(DeviceIr deviceIr) {
        // Uses replaceData rather than the keyed insertData overload; updateData below is the path
        // that supplies a deviceIrId selection.
        super.replaceData(deviceIr);
    }

    /**
     * 查询某个设备的所有设备码
     *
     * @param deviceId
     * @return
     */
    public List<DeviceIr> selDeviceIrs(String deviceId) {
        // The ORDER BY is appended after the placeholder inside the selection text, so rows come
        // back sorted by sequence, with ties broken by command, both ascending.
        String sqlSelection = String.format("%s=? order by %s asc, %s asc", "deviceId", "sequence", "command");
        String[] selectionArgs = new String[]{deviceId};
        return super.getListData(sqlSelection, selectionArgs);
    }

    /**
     * 查询某个设备的某个遥控码
     *
     * @param deviceId
     * @param command
     * @return
     */
    public DeviceIr selDeviceIr(String deviceId, String command) {
        String sqlSelection = String.format("%s=? and %s=?", "deviceId", "command");
        String[] selectionArgs = new String[]{deviceId, command};
        // Returns the single row for this device and command through the base getData.
        return super.getData(sqlSelection, selectionArgs);
    }

    /**
     * 删除某个遥控码
     *
     * @param deviceIrId
     */
    public void delDeviceIr(String deviceIrId) {
        String sqlSelection = String.format("%s=? ", "deviceIrId");
        String[] selectionArgs = new String[]{deviceIrId};
        // Deletes by deviceIrId alone, whatever device the row belongs to.
        super.deleteData(sqlSelection, selectionArgs);
    }

    /**
     * 更新遥控码
     *
     * @param deviceIr
     */
    public void updateData(DeviceIr deviceIr) {
        String sqlSelection = String.format("%s=? ", "deviceIrId");
        String[] selectionArgs = new String[]{deviceIr.getDeviceIrId()};
        // Reuses the base insertData with a deviceIrId selection, so the stored record is matched
        // by the object's own id.
        super.insertData(deviceIr, sqlSelection, selectionArgs);
    }

    /**
     * 更新遥控码的排序
     *
     * @param deviceIrId
     * @param sequence
     */
    public void updateSequence(String deviceIrId, String sequence) {
        String sqlSelection = String.format("%s= ?", "deviceIrId");
        String[] selectionArgs = new String[]{deviceIrId};
        // Only sequence is placed in the values, so updateColumn changes that one column of the
        // matching row and leaves the rest alone.
        ContentValues values = new ContentValues();
        values.put("sequence", sequence);
        super.updateColumn(values, sqlSelection, selectionArgs);
    }

    /**
     * 按command查找keyName
     *
     * @param deviceId
     * @param command
     * @return
     */
    public String selKeyNameByCommand(String deviceId, String command) {
        String sqlSelection = String.format("%s=? and %s=?", "deviceId", "command");
        // The arguments are passed deviceId first, then command, matching the column order in
        // the selection.
        String[] selectionArgs = new String[]{deviceId, command};
        // Reads just the keyName column through getArraySingleData instead of building a whole
        // DeviceIr.
        return super.getArraySingleData("keyName", sqlSelection, selectionArgs);
    }

    /**
     * 根据deviceIrId查询
     *
     * @param deviceIrId
     */
    public DeviceIr selDeviceIrByUidAndDeviceIrId(String deviceIrId) {
        // The selection holds deviceIrId alone, the same key that delDeviceIr and updateData use.
        String sqlSelection = String.format("%s=? ", "deviceIrId");
        String[] selectionArgs = new String[]{deviceIrId};
        return super.getData(sqlSelection, selectionArgs);
    }
}
