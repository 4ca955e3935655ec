/*
 * Keeps a local log of data modifications in the dataModifyRecord table, each row identified by
 * itemUniqueId and, for the upsert methods, by the pair of itemUniqueId and item. Records enter
 * through insertData or the insert-or-update methods, are read back by dataType, carry a
 * modifiedRecord counter, and are removed by id, id plus item, uid, or a counter threshold. The
 * batch and upsert methods hold DBHelper.LOCK and wrap their work in one transaction that is
 * marked successful only when every step before setTransactionSuccessful completes. Methods with
 * their own try blocks log failures through MyLogger instead of throwing.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.DataModifyRecord;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;
import java.util.Map;

public class DataModifyRecordDao extends AbstractBaseDao<DataModifyRecord> {
    public DataModifyRecordDao() {
        tableName = "dataModifyRecord";
    }

    @Override
    public DataModifyRecord getSingleData(Cursor cursor) {
        // Reads back every column getContentValues writes, so the two methods must change together
        // when a column is added.
        DataModifyRecord record = new DataModifyRecord();
        record.setItemUniqueId(getString(cursor, "itemUniqueId"));
        record.setModifyType(getInt(cursor, "modifyType"));
        record.setItem(getString(cursor, "item"));
        record.setValue(getString(cursor, "value"));
        record.setParam(getString(cursor, "param"));
        record.setDataType(getString(cursor, "dataType"));
        record.setUid(getString(cursor, "uid"));
        record.setFamilyId(getString(cursor, "familyId"));
        record.setUserId(getString(cursor, "userId"));
        record.setDeviceId(getString(cursor, "deviceId"));
        record.setModifiedRecord(getInt(cursor, "modifiedRecord"));
        return record;
    }

    @Override
    public ContentValues getContentValues(DataModifyRecord record) {
        // Starts from an empty ContentValues rather than getBaseContentValues, so no base columns
        // are written for this table.
        ContentValues values = new ContentValues();
        values.put("itemUniqueId", record.getItemUniqueId());
        values.put("modifyType", record.getModifyType());
        values.put("item", record.getItem());
        values.put("value", record.getValue());
        values.put("param", record.getParam());
        values.put("dataType", record.getDataType());
        values.put("uid", record.getUid());
        values.put("familyId", record.getFamilyId());
        values.put("userId", record.getUserId());
        values.put("deviceId", record.getDeviceId());
        values.put("modifiedRecord", record.getModifiedRecord());
        return values;
    }

    public void delDataModifyRecord(String itemUniqueId) {
        String whereClause = String.format(" %s = ? ", "itemUniqueId");
        String[] whereArgs = {itemUniqueId};
        delelte(whereClause, whereArgs);
    }

    public void delDataModifyRecord(String itemUniqueId, String item) {
        // Narrower than the single-argument version: only the row for this item of the
        // itemUniqueId is removed.
        String whereClause = String.format(" %s = ? AND %s = ?", "itemUniqueId", "item");
        String[] whereArgs = {itemUniqueId, item};
        delelte(whereClause, whereArgs);
    }

    public void delDataModifyRecordByUid(String uid) {
        String whereClause = String.format(" %s = ? ", "uid");
        String[] whereArgs = {uid};
        delelte(whereClause, whereArgs);
    }
    /**
     * 根据modifiedRecord删除数据, 删除modifiedRecord大于传入值的数据
     *
     * @param itemUniqueId   item唯一id
     * @param modifiedRecord 修改记录的值
     */
    public void delDataModifyRecordOnSmallModifyRecord(String itemUniqueId, int modifiedRecord) {
        // Deletes only rows of this itemUniqueId whose counter exceeds the given value: with
        // stored counters 3 and 5 and a call with 4, the row at 5 goes and the row at 3 stays; the
        // int is bound as its decimal text.
        String whereClause = String.format(" %s = ? AND %s > ?", "itemUniqueId", "modifiedRecord");
        String[] whereArgs = {itemUniqueId, modifiedRecord + ""};
        delelte(whereClause, whereArgs);
    }

    public void delDataModifyRecords(List<String> itemUniqueIds) {
        String whereClause = String.format(" %s = ? ", "itemUniqueId");
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                // A null list throws here inside the try; finally still ends the transaction and
                // the exception propagates.
                for (String id : itemUniqueIds) {
                    String[] whereArgs = {id};
                    // Each delete has its own catch, so a failing id is logged and the loop moves
                    // on; the transaction is still marked successful and the other deletes are
                    // kept.
                    try {
                        getDB().delete(tableName, whereClause, whereArgs);
                    } catch (Exception e) {
                        MyLogger.kLog().e(e);
                    }
                }
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }

        }
    }


    @Override
    public void insertData(DataModifyRecord record) {
        synchronized (DBHelper.LOCK) {
            try {
                // A plain insert with no prior lookup; insertOrUpdateData is the variant that
                // first checks for an existing row with the same itemUniqueId and item.
                getDB().insert(tableName, null, getContentValues(record));
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            }
        }
    }

    public List<DataModifyRecord> getDataModifyRecordListByDataType(String dataType) {
        String selection = String.format(" %s = ? ", "dataType");
        String[] selectionArgs = {dataType};
        return super.getListData(selection, selectionArgs, true);
    }

    @Override
    public long updateListData(List<DataModifyRecord> list, String... columns) {
        return super.updateListData(list, columns);
    }

    /**
     * 根据itemUniqueId更新修改记录
     *
     * @param itemUniqueId 唯一id
     * @param value        修改记录值
     */
    public void updateModifyRecord(String itemUniqueId, int value) {
        String whereClause = String.format(" %s = ? ", "itemUniqueId");
        String[] whereArgs = {itemUniqueId};
        ContentValues values = new ContentValues();
        // Changes only the counter column, on every row with this itemUniqueId whatever its item.
        values.put("modifiedRecord", value);

        updateColumn(values, whereClause, whereArgs);
    }

    public void updateModifyRecords(Map<String, Integer> itemMap) {
        // A null or empty map returns before the lock is taken.
        if (!CollectionUtils.isNotEmpty(itemMap)) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                for (Map.Entry<String, Integer> itemEntry : itemMap.entrySet()) {
                    String itemUniqueId = itemEntry.getKey();
                    // Unboxing a null value throws here; the outer catch logs it and the
                    // transaction ends without being marked successful.
                    int value = itemEntry.getValue();
                    String whereClause = String.format(" %s = ? ", "itemUniqueId");
                    String[] whereArgs = {itemUniqueId};
                    ContentValues values = new ContentValues();
                    values.put("modifiedRecord", value);

                    updateColumn(values, whereClause, whereArgs);
                }
                setTransactionSuccessful();
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * 插入或更新数据库
     *
     * @param record
     */
    public void insertOrUpdateData(DataModifyRecord record) {
        String whereClause = String.format(" %s = ? AND %s = ? ", "itemUniqueId", "item");
        // Selects the value column only to test whether a row for this itemUniqueId and item
        // already exists.
        String sql = String.format("SELECT %s FROM %s WHERE %s ",
                "value", tableName, whereClause);

        String[] whereArgs = {record.getItemUniqueId(), record.getItem()};

        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                // The existence check and the write share one transaction under DBHelper.LOCK, so
                // another writer holding that lock cannot add the same pair between them.
                beginTransaction();
                cursor = getDB().rawQuery(sql, whereArgs);
                if (cursorMoveToFirst(cursor)) {
                    // The update leaves itemUniqueId, item and modifiedRecord as stored; only the
                    // insert branch sets the counter from the record.
                    ContentValues values = new ContentValues();

                    values.put("modifyType", record.getModifyType());
                    values.put("value", record.getValue());
                    values.put("param", record.getParam());
                    values.put("dataType", record.getDataType());
                    values.put("uid", record.getUid());
                    values.put("familyId", record.getFamilyId());
                    // An empty userId keeps the stored one instead of blanking it.
                    if (!TextUtils.isEmpty(record.getUserId())) {
                        values.put("userId", record.getUserId());
                    }
                    values.put("deviceId", record.getDeviceId());

                    getDB().update(tableName, values, whereClause, whereArgs);
                } else {
                    getDB().insert(tableName, null, getContentValues(record));
                }
                setTransactionSuccessful();

            } catch (Exception e) {
                MyLogger.kLog().e(e);
            } finally {
                // The cursor is closed before the transaction ends.
                closeCursor(cursor);
                endTransaction();
            }
        }
    }

    /**
     * 插入或更新数据库
     *
     * @param list
     */
    public void insertOrUpdateDataList(List<DataModifyRecord> list) {
        // A null or empty list returns before the lock is taken.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        String whereClause = String.format(" %s = ? AND %s = ? ", "itemUniqueId", "item");
        String sql = String.format("SELECT %s FROM %s WHERE %s ",
                "value", tableName, whereClause);
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                for (DataModifyRecord dataModifyRecord : list) {
                    String[] whereArgs = {dataModifyRecord.getItemUniqueId(), dataModifyRecord.getItem()};
                    Cursor cursor = null;

                    // This inner try has no catch: any record's exception leaves the loop for the
                    // outer catch and skips setTransactionSuccessful for the whole batch, unlike
                    // delDataModifyRecords, which only skips the failing id.
                    try {
                        cursor = getDB().rawQuery(sql, whereArgs);
                        if (cursorMoveToFirst(cursor)) {
                            ContentValues values = new ContentValues();

                            values.put("modifyType", dataModifyRecord.getModifyType());
                            values.put("value", dataModifyRecord.getValue());
                            values.put("param", dataModifyRecord.getParam());
                            values.put("dataType", dataModifyRecord.getDataType());
                            values.put("uid", dataModifyRecord.getUid());
                            values.put("familyId", dataModifyRecord.getFamilyId());
                            if (!TextUtils.isEmpty(dataModifyRecord.getUserId())) {
                                values.put("userId", dataModifyRecord.getUserId());
                            }
                            values.put("deviceId", dataModifyRecord.getDeviceId());

                            getDB().update(tableName, values, whereClause, whereArgs);
                        } else {
                            getDB().insert(tableName, null, getContentValues(dataModifyRecord));
                        }
                    } finally {
                        // Each record's cursor is closed in its own finally, so cursors do not
                        // build up across the loop.
                        closeCursor(cursor);
                    }
                }
                setTransactionSuccessful();

            } catch (Exception e) {
                MyLogger.kLog().e(e);
            } finally {
                endTransaction();
            }

        }
    }

}
