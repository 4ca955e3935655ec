/*
 * Stores and reads device status-report records in the "statusRecord" table through the inherited
 * base DAO helpers, with every query scoped by family and/or device. getContentValues and
 * getSingleData are the two halves of the object-to-row mapping, and insertData passes a messageId
 * match condition to the base insert. Several reads keep only rows at or after the device's
 * creation time, and the list reads group rows into a LinkedHashMap keyed by a day string from
 * BaseDao.secondToDataAndWeek, in query order. Sequence helpers find the highest stored sequence,
 * gaps in the sequence run and min/max values. Removal is either a base delete or a soft delete
 * that sets delFlag to 1, and several of these steps hold DBHelper.LOCK.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Description：设备状态上报记录数据库操作类
 */
public class StatusRecordDao extends AbstractBaseDao {
    public static final int TYPE_MAX_SEQUENCE = 2;
    public static final int TYPE_MIN_SEQUENCE = 1;

    /**
     * Shared instance created when the class loads; the constructor is public, so separate
     * instances can still be made.
     */
    public static StatusRecordDao ourInstance = new StatusRecordDao();//数据库操作类对象

    /**
     * 获取数据库操作类对象
     *
     * @return 返回
     */
    public static StatusRecordDao getInstance() {
        return ourInstance;
    }

    /**
     * tableName is what every inherited query, update and delete in this class targets.
     */
    public StatusRecordDao() {
        tableName = "statusRecord";
    }

    /**
     * 删除除最新一条以外的记录，并将剩余记录标记为删除
     */
    public void clearStatusRecordByFamilyIdAndDeviceId(String familyId, String deviceId) {
        // Either id empty means nothing is deleted or flagged.
        if (StringUtil.isEmpty(familyId) || StringUtil.isEmpty(deviceId)) {
            return;
        }
        // The lock is held across the whole transaction, so other code that takes DBHelper.LOCK
        // cannot interleave between the delete and the flag update.
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                // The subquery finds the family/device's maximum sequence, and only rows strictly
                // below it are removed; for stored sequences 3, 4 and 7, rows 3 and 4 go and row 7
                // stays.
                String where = String.format("%s = ? and %s = ? and %s < (%s)", "familyId",
                        "deviceId", "sequence", String.format("select max (%s) from %s where %s = ? and %s = ?", "sequence",tableName,"familyId","deviceId"));
                // Argument order follows the placeholders: the outer familyId and deviceId first,
                // then the subquery's pair.
                String[] whereArgs = new String[]{familyId, deviceId, familyId, deviceId};
                delelte(where, whereArgs);
                // The surviving max-sequence row is kept but flagged deleted, so its sequence
                // stays visible to queries that read delFlag=1 rows, such as
                // getMaxLocalRecordSequence.
                ContentValues cv = new ContentValues();
                cv.put("delFlag", 1);
                String whereClause = "familyId" + "= ? and "
                        + "deviceId" + " =?";
                getDB().update(tableName, cv, whereClause, new String[]{familyId,
                        deviceId});
                setTransactionSuccessful();
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }finally {
                endTransaction();
            }
        }
    }


    /**
     * 将设备的上报记录标记为删除
     * */
    public void delStatusRecordByDeviceId(String deviceId) {
        if (StringUtil.isEmpty(deviceId)) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("delFlag", 1);
                String whereClause = "deviceId" + " =?";
                // Soft delete across every family: all rows for the device get delFlag 1 and stay
                // in the table.
                getDB().update(tableName, cv, whereClause, new String[]{deviceId});
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 删除家庭下的设备上报记录
     * @param familyId 家庭Id
     * @param deviceId 设备Id
     */
    public void delStatusRecordByFamilyIdAndDeviceId(String familyId, String deviceId){
        if (StringUtil.isEmpty(familyId) || StringUtil.isEmpty(deviceId)) {
            return;
        }
        // Hands removal to the base deleteData; unlike the other two removal methods, this one
        // takes no lock and opens no transaction itself.
        String where = String.format("%s=? and %s=?", "familyId", "deviceId");
        super.deleteData(where, new String[]{familyId,deviceId});
    }

    /**
     * 获取门锁记录
     * @param familyId 家庭Id
     * @param device 设备
     * @param limit 每页个数
     * @param type 记录类型，0表示不区分类型
     * @return 按天倒序分组的记录
     */
    public LinkedHashMap<String, List<StatusRecord>> getBleLockRecords(String familyId, Device device, int limit, int type) {
        // Always returns a map, never null; it is empty for an empty familyId, a null device or no
        // matching rows.
        LinkedHashMap<String, List<StatusRecord>> statusRecordMap = new LinkedHashMap<>();
        List<StatusRecord> statusRecords;
        List<?> statusRecordList;
        if (StringUtil.isEmpty(familyId) || device == null) {
            return statusRecordMap;
        }
        String[] values = null;
        // Only records whose createTime is at or after the device's creation time are returned, so
        // rows left from before the device was created are hidden.
        long time = DeviceUtil.getDeviceCreateTime(device);
        String where;
        // A type of 0 drops the type filter. The ORDER BY and LIMIT clauses travel inside the
        // selection string handed to getListData.
        if (type == 0) {
            where = String.format("%s=? AND %s=? AND %s >= %s ORDER BY time DESC,sequence DESC", "familyId", "deviceId","createTime",time);
            // With a positive limit only the first page is read (OFFSET 0); zero or a negative
            // limit reads every matching row.
            if(limit > 0) {
                where = String.format("%s=? AND %s=? AND %s >= %s ORDER BY time DESC,sequence DESC LIMIT %d OFFSET 0", "familyId", "deviceId","createTime",time,limit);
            }
            values = new String[]{familyId,device.getDeviceId()};
        } else {
            where = String.format("%s=? AND %s=? AND %s=? AND %s >= %s ORDER BY time DESC,sequence DESC", "familyId", "deviceId","type","createTime",time);
            if(limit > 0) {
                where = String.format("%s=? AND %s=? AND %s=? AND %s >= %s ORDER BY time DESC,sequence DESC LIMIT %d OFFSET 0", "familyId", "deviceId","type","createTime",time,limit);
            }
            // The type is bound as a string, while the creation time is formatted straight into
            // the SQL text as a number.
            values = new String[]{familyId,device.getDeviceId(),""+type};
        }

        statusRecordList = super.getListData(where, values);
        if (statusRecordList != null) {
            for (Object statusRecord : statusRecordList) {
                // Elements that are not StatusRecord are skipped.
                if (statusRecord instanceof StatusRecord) {
                    StatusRecord data = (StatusRecord) statusRecord;
                    int second = data.getTime();
                    // Rows arrive newest first, so the map's keys run from the newest day to the
                    // oldest, and each day's list keeps the time-then-sequence descending order.
                    // For two records on one day and a third on the day before, the first key
                    // holds two records and the second key holds one.
                    String key = BaseDao.secondToDataAndWeek(second);
                    if (!statusRecordMap.containsKey(key)) {
                        statusRecords = new ArrayList<>();
                        statusRecords.add(data);
                        statusRecordMap.put(key, statusRecords);
                    } else {
                        statusRecordMap.get(key).add(data);
                    }
                }
            }
        }
        return statusRecordMap;
    }

    @Override
    public ContentValues getContentValues(BaseBo baseBo) {
        // Starts from the base columns. A non-StatusRecord argument gets only those base columns.
        ContentValues cv = getBaseContentValues(baseBo);

        if (baseBo instanceof StatusRecord) {
            StatusRecord statusRecord = (StatusRecord) baseBo;
            // These column names must match the ones getSingleData reads back.
            cv.put("messageId", statusRecord.getMessageId());
            cv.put("familyId", statusRecord.getFamilyId());
            cv.put("userId", statusRecord.getUserId());
            cv.put("text", statusRecord.getText());
            cv.put("sequence", statusRecord.getSequence());
            cv.put("readType", statusRecord.getReadType());
            cv.put("time", statusRecord.getTime());
            cv.put("deviceId", statusRecord.getDeviceId());
            cv.put("value1", statusRecord.getValue1());
            cv.put("value2", statusRecord.getValue2());
            cv.put("value3", statusRecord.getValue3());
            cv.put("value4", statusRecord.getValue4());
            cv.put("deviceType", statusRecord.getDeviceType());
            cv.put("isPush", statusRecord.getIsPush());
            cv.put("type", statusRecord.getType());
            cv.put("classifiedSequence", statusRecord.getClassifiedSequence());
        }
        return cv;
    }

    /**
     * @param time 毫秒时间戳
     * @return 格式如 03/25
     */
    @Override
    public String millisecondToDate(long time) {
        // Uses the default locale and time zone. The month and day are formatted separately, each
        // as two digits, and joined with a slash.
        SimpleDateFormat formate = new SimpleDateFormat("MM");
        String month = formate.format(time);
        formate = new SimpleDateFormat("dd");
        String day = formate.format(time);
        return month + "/" + day;
    }

    /**
     * 获取设备最新（sequence最大）的一条上报记录
     *
     * @param familyId 家庭Id
     * @param device 设备
     * @return 该家庭下的设备sequence最大的上报记录
     */
    public StatusRecord selLatestStatusRecordByDeviceId(String familyId, Device device) {
        // A null device is logged and gives null. familyId is not checked here.
        if(device == null){
            MyLogger.kLog().e("device is null");
            return null;
        }
        // Sorting by sequence descending puts the highest-sequence row first for getData.
        String where = String.format("%s=? and %s=? and %s >= ? order by sequence desc", "familyId", "deviceId", "createTime");
        // The cut-off comes from DeviceUtil.getDeviceCreateTime, so it matches the filter used by
        // getBleLockRecords and selStatusRecords.
        long time = DeviceUtil.getDeviceCreateTime(device);
        String[] values = new String[]{familyId, device.getDeviceId(), time + ""};
        return (StatusRecord) super.getData(where, values);
    }

    /**
     * 获取设备最新（sequence最大）的一条上报记录（包括已删除的）
     *
     * @param familyId 家庭Id
     * @param device 设备
     * @return 该家庭下的设备sequence最大的上报记录
     */

    public StatusRecord selLatestStatusRecordWithDeletedByDeviceId(String familyId, Device device) {
        // Type 0 means any record type.
        return selLatestStatusRecordWithDeletedByDeviceId(familyId, device, 0);
    }

    public StatusRecord selLatestStatusRecordWithDeletedByDeviceId(String familyId, Device device, int type) {
        if(device == null){
            MyLogger.kLog().e("device is null");
            return null;
        }
        String where;
        String[] values;
        if(type == 0){
            where = String.format("%s=? and %s=? and %s >= ? order by sequence desc", "familyId", "deviceId", "createTime");
            // This overload takes the cut-off from device.getCreateTime() directly, not from
            // DeviceUtil.getDeviceCreateTime.
            values = new String[]{familyId, device.getDeviceId(), device.getCreateTime()+""};
        } else {
            where =String.format("%s=? and %s=? and %s=? and %s >= ? order by sequence desc", "familyId", "deviceId",
                "type", "createTime");
            values = new String[]{familyId, device.getDeviceId(),type+"", device.getCreateTime()+""};
        }
        StatusRecord statusRecord;
        try {
            // The extra true argument to getData is the only difference from
            // selLatestStatusRecordByDeviceId's lookup, apart from the cut-off source.
            statusRecord = (StatusRecord) super.getData(where, values, true);
        } catch (Exception e) {
            MyLogger.kLog().e(e);
            statusRecord = null;
        }
        return statusRecord;
    }

    /**
     * Finds the end of the first unbroken run of delFlag=1 sequences. It returns -1 for empty ids
     * or when no flagged rows exist.
     */
    public int getMaxLocalRecordSequence(String familyId, String deviceId) {
        int localSequence = -1;
        int lastSequence;
        if (StringUtil.isEmpty(familyId) || StringUtil.isEmpty(deviceId)) {
            return localSequence;
        }
        synchronized (DBHelper.LOCK) {
            // Ascending order is required, because the loop below compares each row only with its
            // successor.
            String where = String.format("%s=? and %s=? and %s = ? order by %s asc", "familyId",
                    "deviceId", "delFlag","sequence");
            String[] params = new String[]{familyId, deviceId, String.valueOf(1)};
            // The true flag is passed to the base getListData, as in the with-deleted lookup.
            List<StatusRecord> statusRecords = (List<StatusRecord>) super.getListData(where, params, true);
            if (CollectionUtils.isEmpty(statusRecords)) {
                return localSequence;
            }

            if (statusRecords.size() > 1) {
                for (int i = 0; i < statusRecords.size() - 1; i++) {
                    StatusRecord firstRecord = statusRecords.get(i);
                    StatusRecord nextRecord = statusRecords.get(i + 1);
                    // A step bigger than 1 is a gap, and the sequence before it is returned. For
                    // 3, 4, 5, 8, 9 the gap is between 5 and 8, so 5 is returned; equal neighbours
                    // (step 0) are not gaps.
                    if (nextRecord.getSequence() - firstRecord.getSequence() > 1) {
                        localSequence = firstRecord.getSequence();
                        break;
                    }
                    //如果到了最后一个元素后都没有发现中间缺失,则取最后一个元素的sequence值;
                    if (i == statusRecords.size() - 2) {
                        lastSequence = nextRecord.getSequence();
                        localSequence = lastSequence;
                    }
                }
            } else {
                // A single flagged row returns its own sequence.
                localSequence = statusRecords.get(0).getSequence();
            }
        }
        return localSequence;
    }


    /**
     * 清理后一次可获取所有最大丢失点
     *
     * @param familyId 家庭Id
     * @param deviceId 设备Id
     * @return 最大丢失的sequence，没有则为0
     */
    public int getMaxLoseSequence(String familyId, String deviceId) {
        // Type 0 considers records of every type.
        return getMaxLoseSequence(familyId, deviceId, 0);
    }

    /**
     * 清理后一次可获取所有最大丢失点
     *
     * @param familyId 家庭Id
     * @param deviceId 设备Id
     * @param type 记录类型，0表示不区分类型
     * @return 最大丢失的sequence，没有则为0
     */
    public int getMaxLoseSequence(String familyId, String deviceId, int type) {
        // Stays 0 when no row matches or the returned text is not an integer.
        int sequence = 0;
        String where;
        String[] values;
        if (type == 0) {
            String conditionA = "select sequence from statusRecord where familyId = ? and deviceId = ?";
            String conditionB = "select max(sequence) from statusRecord where familyId = ? and deviceId = ?";
            where = String.format("%s - 1 not in (%s) and %s - 1 < (%s) and %s - 1 > 0 and %s =? and %s =? order by %s desc LIMIT 1", "sequence", conditionA, "sequence", conditionB, "sequence", "familyId", "deviceId", "sequence");
            // Six arguments in placeholder order: subquery A's pair, subquery B's pair, then the
            // outer familyId and deviceId.
            values = new String[]{familyId, deviceId, familyId, deviceId, familyId, deviceId};
        } else {
            // Here the type is written into the subquery text as a literal integer, while the
            // outer query binds it as the seventh argument.
            String conditionA = "select sequence from statusRecord where familyId = ? and deviceId = ? and type = " + type + " ";
            String conditionB = "select max(sequence) from statusRecord where familyId = ? and deviceId = ? and type = " + type + " ";
            where = String.format("%s - 1 not in (%s) and %s - 1 < (%s) and %s - 1 > 0 and %s =? and %s =? and %s =? order by %s desc LIMIT 1", "sequence", conditionA, "sequence", conditionB, "sequence", "familyId", "deviceId", "type","sequence");
            values = new String[]{familyId, deviceId, familyId, deviceId, familyId, deviceId,type+""};
        }
        // Reads the "sequence" column of the single row selected above; a null result leaves
        // sequence at 0.
        String seqenceStr = super.getArraySingleData("sequence", where, values);
        if (seqenceStr != null) {
            try {
                sequence = Integer.parseInt(seqenceStr);

            } catch (NumberFormatException e) {

            }
        }
        return sequence;
    }

    @Override
    public void insertData(BaseBo baseBo) {
        // Arguments that are not StatusRecord are ignored without any insert.
        if (baseBo instanceof StatusRecord) {
            StatusRecord statusRecord = (StatusRecord) baseBo;
            String where = String.format("%s=? ", "messageId");
            super.insertData(baseBo, where, new String[]{statusRecord.getMessageId()});
        }
    }

    /**
     * Builds one StatusRecord from the cursor's current row. Column names must match
     * getContentValues, or getColumnIndex returns -1 and the read fails.
     */
    @Override
    public BaseBo getSingleData(Cursor cursor) {
        StatusRecord statusRecord = new StatusRecord();
        // 先读取公共字段
        setCommonEnd(cursor, statusRecord);
        String messageId = cursor.getString(cursor.getColumnIndex("messageId"));
        int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String text = cursor.getString(cursor.getColumnIndex("text"));
        int readType = cursor.getInt(cursor.getColumnIndex("readType"));
        // Time is read as an int number of seconds, which is what secondToDataAndWeek receives
        // when the list reads group rows by day.
        int time = cursor.getInt(cursor.getColumnIndex("time"));
        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));
        int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
        int isPush = cursor.getInt(cursor.getColumnIndex("isPush"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int classifiedSequence = cursor.getInt(cursor.getColumnIndex("classifiedSequence"));

        statusRecord.setUserId(userId);
        statusRecord.setFamilyId(familyId);
        statusRecord.setMessageId(messageId);
        statusRecord.setDeviceId(deviceId);
        statusRecord.setSequence(sequence);
        statusRecord.setText(text);
        statusRecord.setReadType(readType);
        statusRecord.setTime(time);
        statusRecord.setValue1(value1);
        statusRecord.setValue2(value2);
        statusRecord.setValue3(value3);
        statusRecord.setValue4(value4);
        statusRecord.setDeviceType(deviceType);
        statusRecord.setIsPush(isPush);
        statusRecord.setType(type);
        statusRecord.setClassifiedSequence(classifiedSequence);

        return statusRecord;
    }

    /**
     * 设置上报数据读取
     *
     * @param messageId 消息Id
     * @param readType 读取状态
     */
    public void updStatusRecordReadType(String messageId, int readType) {
        // Every row with this messageId gets the new readType; there is no family, device or null
        // check.
        final String where = String.format("%s= ? ", "messageId");
        final String[] whereArgs = new String[]{messageId};
        ContentValues contentValues = new ContentValues();
        contentValues.put("readType", readType);
        super.updateColumn(contentValues, where, whereArgs);
    }

    /**
     * 根据deviceId
     * 选择sequence最小（最早）的一条数据
     *
     * @param familyId 家庭Id
     * @param deviceId 设备Id
     * @return 最早的上报记录
     */
    public StatusRecord selOldestStatusRecordByDeviceId(String familyId, String deviceId) {
        // No creation-time or delFlag filter is applied, so the lowest sequence among all stored
        // rows for the pair is returned.
        String where = String.format("%s=? and %s=? order by sequence asc", "familyId", "deviceId");
        String[] values = new String[]{familyId, deviceId};
        return (StatusRecord) super.getData(where, values);
    }


    /**
     * 根据familyId、deviceId，获取创建时间在minCreateTime之后且未读的记录
     *
     * @param familyId 家庭Id
     * @param device 设备
     * @param minCreateTime 最小创建时间
     * @return 未读记录列表
     */
    public List<StatusRecord> selStatusRecords(String familyId, Device device, long minCreateTime) {
        // Bad input gives a new empty list rather than null.
        if (StringUtil.isEmpty(familyId) || device == null) {
            return new ArrayList<>();
        }
        long time = DeviceUtil.getDeviceCreateTime(device);
        // 取记录的创建时间和设备的createtime的最大值
        minCreateTime = Math.max(time, minCreateTime);
        String where = String.format("%s=? and %s=? and %s > ? and %s=? order by createTime desc", "familyId"
                , "deviceId", "createTime", "readType");
        // readType "0" selects unread rows, and createTime descending puts the newest first.
        String[] values = new String[]{familyId, device.getDeviceId(), minCreateTime + "", "0"};
        return (List<StatusRecord>) super.getListData(where, values);
    }

    /**
     * 批量添加，已存在的记录不再写入
     *
     * @param records 上报记录
     * @return 写入结果
     */
    public long updateStatusRecord(List<StatusRecord> records) {
        String where = String.format("%s= ? ", "messageId");
        // Removal goes through the iterator so the caller's list can shrink during the loop
        // without a ConcurrentModificationException. The caller's list is changed in place.
        for (Iterator iterator = records.iterator(); iterator.hasNext(); ) {
            StatusRecord localData = (StatusRecord) iterator.next();
            // Existence is checked against the table only, so two entries in the input with the
            // same messageId both reach updateListData.
            if (super.isDataExist(where, new String[]{localData.getMessageId()})) {
                iterator.remove();
            }
        }
        return super.updateListData(records);
    }

    /**
     * 查询表中最值
     *
     * @param fieldType 最值类型，1取最大值，其它取最小值
     * @param deviceId 设备Id
     * @return sequence最值
     */
    public int getSequenceByType(int fieldType, String deviceId) {
        // Only rows with delFlag 0 are considered, across every family for the device.
        String field = "sequence";
        int sequence;
        String where = String.format("%s=? and %s=? ", "deviceId", "delFlag");
        synchronized (DBHelper.LOCK) {
            // A fieldType of exactly 1 reads the maximum; every other value reads the minimum.
            if (fieldType == 1) {
                sequence = getMaxFieldValue(field, where, new String[]{deviceId, String.valueOf(0)});
            } else {
                sequence = getMinFieldValue(field, where, new String[]{deviceId, String.valueOf(0)});
            }
        }
        return sequence;
    }

    /**
     * 获取本机表中最新的一条设备上报记录的时间（排除被用户删除的上报记录）
     */
    public int getDeviceMaxRecordTime(String deviceId) {
        // Stays 0 for an empty deviceId or a failed query.
        int createTime = 0;
        if (TextUtils.isEmpty(deviceId)) {
            return createTime;
        }
        // The result is the newest createTime among rows not flagged deleted; the MAX aggregate
        // always yields one row, even when no rows match.
        String sql = String.format("SELECT MAX(%s) FROM %s WHERE %s = ? AND %s = %d ",
                "createTime", tableName, "deviceId", "delFlag", 0);
        Cursor cursor = null;
        try {
            synchronized (DBHelper.LOCK) {
                cursor = getDB().rawQuery(sql, new String[]{deviceId});
                if (cursor.moveToFirst()) {
                    createTime = cursor.getInt(0);
                }
            }

        } catch (Exception e) {
            // Failures are only printed, and 0 is returned.
            e.printStackTrace();
        } finally {
            // The cursor is closed even when the query throws; it may still be null at that point.
            closeCursor(cursor);
        }
        return createTime;
    }


    /**
     * 获取列表数据
     *
     * @param familyId     家庭ID
     * @param deviceId     设备ID
     * @return 按时间分组上报消息列表
     */
    public LinkedHashMap<String, List<StatusRecord>> getShowRecord(String familyId, String deviceId) {
        // Type 0 means every record type.
        return getShowRecord(familyId, deviceId, 0);
    }

    /**
     * 获取列表数据
     *
     * @param familyId     家庭ID
     * @param deviceId     设备ID
     * @param type 消息分类type
     * @return 按时间分组上报消息列表
     */
    public LinkedHashMap<String, List<StatusRecord>> getShowRecord(String familyId, String deviceId, int type) {
        // Groups rows by day like getBleLockRecords, but with no creation-time cut-off or limit,
        // and with rows ordered by sequence alone.
        LinkedHashMap<String, List<StatusRecord>> statusRecordMap = new LinkedHashMap<>();
        List<StatusRecord> statusRecords;
        List<?> statusRecordList;
        if (StringUtil.isEmpty(familyId) || StringUtil.isEmpty(deviceId)) {
            return statusRecordMap;
        }
        String where;
        String[] values;
        if(type == 0) {
            where = String.format("%s=? and %s=? order by sequence desc", "familyId"
                    , "deviceId");
            values = new String[]{familyId,deviceId};
        } else {
            where = String.format("%s=? and %s=? and %s=? order by sequence desc", "familyId"
                    , "deviceId","type");
            values = new String[]{familyId,deviceId,""+type};
        }

        statusRecordList = super.getListData(where, values);
        if (statusRecordList != null) {
            for (Object statusRecord : statusRecordList) {
                if (statusRecord instanceof StatusRecord) {
                    StatusRecord data = (StatusRecord) statusRecord;
                    int second = data.getTime();
                    // Because the order follows sequence rather than time, a day key already
                    // present collects later rows into its first-created list, so the key order
                    // reflects where each day first appears.
                    String key = BaseDao.secondToDataAndWeek(second);
                    if (!statusRecordMap.containsKey(key)) {
                        statusRecords = new ArrayList<>();
                        statusRecords.add(data);
                        statusRecordMap.put(key, statusRecords);
                    } else {
                        statusRecordMap.get(key).add(data);
                    }
                }
            }
        }
        return statusRecordMap;
    }
}
