/*
 * Maps KKIr rows in the "kkIr" table. Each row is an IR key that belongs to a device through
 * deviceId and can be linked to another device through bindDeviceId. The queries list keys in
 * sequence-then-createTime order, test whether any key has a learned pluse, and pair a device's
 * key with the matching key of its bound device. Updates either rewrite one column, or read the
 * row, change its fields and write every column back through getContentValues.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.KKIr;

import java.util.List;

/**
 * K-K复制器表
 */
public class KKIrDao extends AbstractBaseDao<KKIr> {
    public static KKIrDao ourInstance = new KKIrDao();

    public static KKIrDao getInstance() {
        return ourInstance;
    }

    public KKIrDao() {
        tableName = "kkIr";
    }

    @Override
    public ContentValues getContentValues(KKIr o) {
        // The keys here must match the column names that getSingleData reads back.
        ContentValues values = getBaseContentValues(o);
        values.put("rid", o.getRid());
        values.put("kkIrId", o.getKkIrId());
        values.put("fid", o.getFid());
        values.put("fKey", o.getfKey());
        values.put("freq", o.getFreq());
        values.put("fName", o.getfName());
        values.put("format", o.getFormat());
        values.put("pluse", o.getPluse());
        values.put("scode", o.getScode());
        values.put("dcode", o.getDcode());
        values.put("keyType", o.getKeyType());
        values.put("bindDeviceId", o.getBindDeviceId());
        values.put("deviceId", o.getDeviceId());
        values.put("sequence", o.getSequence());
        return values;
    }

    @Override
    public KKIr getSingleData(Cursor cursor) {
        KKIr kkIr = new KKIr();
        setCommonEnd(cursor, kkIr);
        kkIr.setKkIrId(cursor.getString(cursor.getColumnIndex("kkIrId")));
        kkIr.setRid(cursor.getInt(cursor.getColumnIndex("rid")));
        kkIr.setFid(cursor.getInt(cursor.getColumnIndex("fid")));
        kkIr.setFreq(cursor.getInt(cursor.getColumnIndex("freq")));
        kkIr.setfKey(cursor.getString(cursor.getColumnIndex("fKey")));
        kkIr.setfName(cursor.getString(cursor.getColumnIndex("fName")));
        kkIr.setFormat(cursor.getInt(cursor.getColumnIndex("format")));
        kkIr.setKeyType(cursor.getInt(cursor.getColumnIndex("keyType")));
        kkIr.setPluse(cursor.getString(cursor.getColumnIndex("pluse")));
        kkIr.setScode(cursor.getString(cursor.getColumnIndex("scode")));
        kkIr.setDcode(cursor.getString(cursor.getColumnIndex("dcode")));
        kkIr.setBindDeviceId(cursor.getString(cursor.getColumnIndex("bindDeviceId")));
        kkIr.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        kkIr.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        return kkIr;
    }

    /**
     * insert ir.
     *
     * @param kkIr
     */
    @Override
    public void insertData(KKIr kkIr) {
        super.replaceData(kkIr);
    }

    /**
     * select ir data.
     *
     * @param rid
     */
    public List<KKIr> getIrKeys(int rid, String deviceId) {
        // Keys are sorted by sequence, and keys with the same sequence keep their creation order
        // through createTime.
        String where = String.format("%s=? and %s=? order by %s asc, %s asc", "rid", "deviceId", "sequence", "createTime");
        // The int rid is turned into a string so it can be bound as an argument; for example, 12
        // becomes "12".
        String[] args = {rid + "", deviceId};

        return super.getListData(where, args);
    }

    /**
     * select ir data.
     */
    public List<KKIr> getIrKeys(String deviceId) {
        // This variant ignores rid and returns every key of the device in the same order.
        String where = String.format("%s=? order by %s asc, %s asc", "deviceId", "sequence", "createTime");
        String[] args = {deviceId};

        return super.getListData(where, args);
    }

    /**
     * update db sequence.
     *
     * @param kkIrId
     * @param sequence
     */
    public void updateSequence(String kkIrId, String sequence) {
        String where = String.format("%s= ?", "kkIrId");
        String[] args = new String[]{kkIrId};
        ContentValues values = new ContentValues();
        // Only the sequence column changes, and it is stored from the String that was passed in.
        values.put("sequence", sequence);
        super.updateColumn(values, where, args);
    }

    /**
     * 查询当前设备是否学习过红外 只要有一个红外有脉冲就算
     * @param deviceId
     */
    public boolean sunDeviceIsLearned(String deviceId){
        // Returns true once at least one key of the device has a non-empty pluse; keys whose pluse
        // is null or empty do not count.
        String sql = String.format("%s=? and length(%s) > 0 order by %s asc", "deviceId", "pluse", "createTime");
        String[] args = {deviceId};
        return super.isDataExist(sql,args);
    }

    /**
     * 更新红外的名称
     * @param kkIrId
     * @param ircName
     */
    public void updateKKIrName(String kkIrId,String ircName){
        String where = String.format("%s=?", "kkIrId");
        String[] args = {kkIrId};
        // This is a read-modify-write: an unknown kkIrId changes nothing, and a found row gets the
        // new name in both fName and fKey before every column is written back.
        KKIr kkir = super.getData(where, args);
        if(kkir!=null){
            kkir.setfName(ircName);
            kkir.setfKey(ircName);
            super.updateColumn(getContentValues(kkir), where, args);
        }
    }

    /**
     * check if key is power key in Device.
     */
    public KKIr checkPower(String deviceId) {
        // Finds the device's key with keyType "1" and fid "1". When one is found, getPowerData
        // supplies freq and pluse, which are copied onto the returned object only, so the table is
        // not changed.
        String where = String.format("%s=? and %s=? and %s=? ", "deviceId", "keyType", "fid");
        String[] args = new String[]{deviceId, "1", "1"};
        KKIr kkIr = super.getData(where, args);
        if (kkIr != null) {
            KKIr powerKkIr = getPowerData(kkIr);
            if (powerKkIr != null) {
                kkIr.setFreq(powerKkIr.getFreq());
                kkIr.setPluse(powerKkIr.getPluse());
            }
        }
        return kkIr;
    }

    /**
     * select ir data.
     *
     * @param kkIr
     */
    public KKIr getPowerData(KKIr kkIr) {
        String where = String.format("%s=? and %s=? and %s=? ",
                "deviceId", "keyType", "fid");
        // Looks in the bound device, named by the key's bindDeviceId, for its key with keyType "0"
        // and fid "1"; kkIr must not be null.
        String[] args = new String[]{kkIr.getBindDeviceId(), "0", "1"};
        return super.getData(where, args);
    }

    /**
     * delete ir key data
     *
     * @param kkIrId kkIr primary key
     */
    public void delIrByIrId(String kkIrId){
        // Removes every row whose kkIrId matches.
        super.deleteData(String.format("%s=? ", "kkIrId"), new String[]{kkIrId});
    }

    /**
     * delete irs key data
     *
     * @param bindDeviceId bindDeviceId
     */
    public void delIrByBindDeviceId(String bindDeviceId){
        // Removes all keys linked through this bindDeviceId.
        super.deleteData(String.format("%s=? ", "bindDeviceId"), new String[]{bindDeviceId});
    }

    /**
     * 删除红外识别到的脉冲
     * @param kkIrId
     */
    public void deleteKKIrPluse(String kkIrId){
        String where = String.format("%s=?", "kkIrId");
        String[] args = {kkIrId};
        KKIr kkIr = super.getData(where, args);
        if(kkIr != null) {
            // Clearing pluse and writing the whole row back means sunDeviceIsLearned no longer
            // counts this key.
            kkIr.setPluse(null);
            super.updateColumn(getContentValues(kkIr), where, args);
        }
    }
}
