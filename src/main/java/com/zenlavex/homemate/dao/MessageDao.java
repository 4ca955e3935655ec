/*
 * Reads and writes rows of the message table on the database from getDB(), holding DBHelper.LOCK
 * around every query and write so that calls from different threads do not interleave.
 * getContentValues turns a Message into column values for inserts, and getMessage turns a cursor
 * row back into a Message; the insert, sync and query methods are built on these two. Most deletes
 * set delFlag to 1 instead of removing rows, and the three list queries skip such rows, sort
 * newest first and drop repeated messageIds. Caught exceptions are logged and not rethrown, so
 * callers get an empty list, null, 0 or false instead.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Message;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 消息Dao，操作message表
 */
public class MessageDao extends BaseDao {
    /**
     * Values kept in the readType column: rows with UNREAD (0) are what selUnreadCount counts, and
     * setRead and setReadByDeviceId write READ (1).
     */
    public static int READ = 1, UNREAD = 0;
    /**
     * Key column name; isMessageExist selects only this column.
     */
    public String id;

    public MessageDao() {
        tableName = "message";
        id = "messageId";
    }

    /**
     * 生成消息表的ContentValues
     *
     * @param values
     * @param msg
     * @return
     */
    private ContentValues getContentValues(ContentValues values, Message msg) {
        // A passed ContentValues is cleared and reused so that no column from an earlier message
        // is left in it. Every caller in this class passes null, which allocates a fresh one.
        if (values == null) {
            values = new ContentValues();
        } else {
            values.clear();
        }

        values.put("messageId", msg.getMessageId());
        values.put("userId", msg.getUserId());
        values.put("deviceId", msg.getDeviceId());
        values.put("text", msg.getText());
        values.put("readType", msg.getReadType());
        values.put("time", msg.getTime());
        values.put("deviceType", msg.getDeviceType());
        values.put("value1", msg.getValue1());
        values.put("value2", msg.getValue2());
        values.put("value3", msg.getValue3());
        values.put("value4", msg.getValue4());
        return values;
    }

    /**
     * @param cursor
     * @return
     * @see Message
     */
    private Message getMessage(Cursor cursor) {
        // The cursor must already sit on a row; this reads that row only and does not move it.
        // Columns are looked up by name, so the query must select all of them, as the select *
        // queries here do.
        Message msg = new Message();

        String messageId = cursor.getString(cursor.getColumnIndex("messageId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String text = cursor.getString(cursor.getColumnIndex("text"));
        int readType = cursor.getInt(cursor.getColumnIndex("readType"));
        int time = cursor.getInt(cursor.getColumnIndex("time"));
        int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));

        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));

        msg.setMessageId(messageId);
        msg.setUserId(userId);
        msg.setDeviceId(deviceId);
        msg.setText(text);
        msg.setReadType(readType);
        msg.setTime(time);
        msg.setDeviceType(deviceType);

        msg.setValue1(value1);
        msg.setValue2(value2);
        msg.setValue3(value3);
        msg.setValue4(value4);

        // The message's own columns are set first; BaseDao's setCommonEnd then reads from the same
        // cursor row into msg.
        setCommonEnd(cursor, msg);
        return msg;
    }


    /**
     * 插入消息
     *
     * @param msg
     */
    public void insMessage(Message msg) {
        // Single insert without a transaction; SQLiteDatabase.insert returns the new row id or -1,
        // and that value is not used here.
        synchronized (DBHelper.LOCK) {
            try {
                getDB().insert(tableName, null, getContentValues(null, msg));
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 批量插入消息
     *
     * @param messages
     */
    public void insMessages(List<Message> messages) {
        // Null or empty lists return before the lock is taken or a transaction is opened.
        if (messages == null || messages.isEmpty()) {
            return;
        }

        synchronized (DBHelper.LOCK) {
            try {
                // One transaction covers the whole batch: if any insert throws,
                // setTransactionSuccessful is skipped, and endTransaction in finally rolls back
                // every row inserted so far.
                getDB().beginTransaction();
                int size = messages.size();
                for (int i = 0; i < size; i++) {
                    getDB().insert(tableName, null, getContentValues(null, messages.get(i)));
                }
                getDB().setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                try {
                    // endTransaction has its own try, so an error there is logged too instead of
                    // leaving the method.
                    getDB().endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            }
        }
    }

    /**
     * 更新消息
     *
     * @param messages 消息
     * @return 最大更新时间
     */
    public long updateMessage(List<Message> messages) {
        // Returns 0 for a null or empty list, the same value a failed batch returns.
        if (messages == null || messages.isEmpty()) {
            return 0;
        }

        long updateTime = 0;
        synchronized (DBHelper.LOCK) {
            try {
                Message message;
                Cursor cursor;
                String messageId;
                getDB().beginTransaction();
                int size = messages.size();
                int i;
                int delFlag;
                for (i = 0; i < size; i++) {
                    message = messages.get(i);

                    // The maximum is taken before the insert decision, so messages skipped because
                    // they already exist or are flagged deleted still count. Example: update times
                    // 5, 9 and 7 give 9, even if the message with 9 is not inserted.
                    updateTime = Math.max(updateTime, message.getUpdateTime());

                    delFlag = message.getDelFlag();

                    messageId = message.getMessageId();

                    // Only messages missing locally are inserted; a row that already exists is
                    // left as it is, whatever the incoming delFlag says.
                    cursor = getDB().rawQuery("select * from " + tableName + " where messageId = ?", new String[]{messageId});
                    if (!cursor.moveToFirst() && delFlag != 1) {// 数据库中无该消息且该消息未被删除时插入数据
                        getDB().insert(tableName, null, getContentValues(null, message));
                    }
                    // Each per-message cursor is closed inside the loop, so cursors do not pile up
                    // over a large batch.
                    DBHelper.closeCursor(cursor);
                }
                getDB().setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
                updateTime = 0;
            } finally {
                // Without setTransactionSuccessful, endTransaction rolls back all inserts made so
                // far. When the batch rolled back, 0 is returned instead of the maximum update time.
                getDB().endTransaction();
            }
        }
        return updateTime;
    }

    /**
     * 查看该消息是否存在
     *
     * @param messageId 消息ID
     * @return
     */
    public boolean isMessageExist(String messageId) {
        // An empty id returns false without a query.
        if (StringUtil.isEmpty(messageId)) {
            return false;
        }
        boolean isExist = false;
        Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                // Only the key column is selected because just the presence of a row matters; a
                // query error leaves isExist false.
                cursor = getDB().rawQuery("select " + id + " from " + tableName + " where messageId = ?", new String[]{messageId});
                isExist = cursorMoveToFirst(cursor);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        return isExist;
    }


    /**
     * 根据messageId查询消息
     *
     * @param messageId
     * @return
     * @see Message
     */
    public Message selMessageByMessageId(String messageId) {
        // Returns null for an empty id, for no matching row, or when the query throws.
        if (StringUtil.isEmpty(messageId)) {
            return null;
        }
        Message message = null;
        Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery("select * from " + tableName + " where messageId = ?", new String[]{messageId});
                // If several rows share the messageId, only the first one the cursor returns is
                // used.
                if (cursor.moveToFirst()) {
                    message = getMessage(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        return message;
    }

    /**
     * 删除该用户的groudId下的所有消息
     *
     * @param userId
     * @param groudId
     */
    public void delMessagesByUid(String userId, String groudId) {
        // Both ids are required; otherwise the two values are logged and nothing is deleted.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(groudId)) {
            MyLogger.kLog().e("userId:" + userId + "uid:" + groudId);
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                // This is a hard delete, unlike the delFlag updates elsewhere in this class. The
                // subquery joins device and userGatewayBind on uid. deviceId is matched against
                // every row the subquery returns, and only the user's messages are deleted.
                getDB().execSQL("delete from " + tableName + " where userId = ? and deviceId in (select "
                                + "deviceId from "
                                + "device,"
                                + "userGatewayBind"
                                + " where "
                                + "device.uid"
                                + " = userGatewayBind"
                                + ".uid"
                                + " and device.uid"
                                + " = ?)"
                        , new String[]{userId, groudId});
            } catch (SQLException e) {
                // Only SQLException is caught here, so other runtime exceptions from execSQL reach
                // the caller.
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }


    /**
     * 根据userId查询消息
     *
     * @param userId
     * @return
     * @see Message
     */
    public List<Message> selMessagesByUserId(String userId) {
        List<Message> messages = new ArrayList<Message>();
        // The type list from DeviceUtil.getTypeSQL is spliced into the SQL text as a NOT IN list,
        // so it has to be a ready comma-separated SQL value list.
        String type = DeviceUtil.getTypeSQL(13);
        if (StringUtil.isEmpty(userId)) {
            return messages;
        }
        Set<String> set = new HashSet<String>();
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                // Rows come newest time first, with ties broken by the newer updateTime, so the
                // first row seen for a messageId is the one the loop below keeps.
                cursor = getDB().rawQuery("select * from " + tableName + " where "
                        + "userId = ? and delFlag = 0 AND deviceType not IN (" + type + ")  order by time desc, updateTime desc", new String[]{userId});

                // moveToNext starts before the first row, so the loop visits every result row, and
                // an empty result leaves the list empty.
                while (cursor.moveToNext()) {
                    Message msg = getMessage(cursor);
                    String messageId = msg.getMessageId();
                    // A null messageId never counts as a duplicate, so every row without an id is
                    // kept. Example: rows a(300), a(200), b(100) yield a(300) and b(100).
                    if (messageId != null && set.contains(messageId)) {
                        // 跳过重复消息
                    } else {
                        set.add(messageId);
                        messages.add(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
                set.clear();
            }
        }
        return messages;
    }

    /**
     * 根据userId和设备列表查询消息
     *
     * @param userId
     * @param devices
     * @return
     */
    public List<Message> selMessagesByUserIdAndDevices(String userId, List<Device> devices) {
        List<Message> messages = new ArrayList<Message>();
        // A null or empty device list returns an empty list; this also keeps deviceIds non-empty
        // for the substring below.
        if (StringUtil.isEmpty(userId) || devices == null || devices.isEmpty()) {
            return messages;
        }
        Iterator<Device> iterator = devices.iterator();
        String deviceIds = "";
        while (iterator.hasNext()) {
            // 单引号转义，避免拼接的SQL被破坏
            deviceIds = deviceIds + "'" + String.valueOf(iterator.next().getDeviceId()).replace("'", "''") + "',";
        }
        // Removes the trailing comma; there is always one because at least one device was
        // appended.
        String deviceIdsSql = deviceIds.substring(0, deviceIds.length() - 1);
        Set<String> set = new HashSet<String>();
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                // Soft-deleted rows (delFlag 1) are filtered out here. This DAO stores no delFlag
                // when it inserts, so a row never deleted holds NULL and counts as 0.
                cursor = getDB().rawQuery("select * from " + tableName + " where userId = ? and ifnull(delFlag, 0) = 0 and deviceId in ("
                        + deviceIdsSql + ") order by time desc", new String[]{userId});
                while (cursor.moveToNext()) {
                    Message msg = getMessage(cursor);
                    String messageId = msg.getMessageId();
                    // Same duplicate skipping as selMessagesByUserId, but the order is by time
                    // only, so among rows with the same id and equal time the one kept depends on
                    // the row order SQLite returns.
                    if (messageId != null && set.contains(messageId)) {
                        // 跳过重复消息
                    } else {
                        set.add(messageId);
                        messages.add(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
                set.clear();
            }
        }
        return messages;
    }

    /**
     * Counts this user's rows whose readType is UNREAD, leaving out the device types listed by
     * DeviceUtil.getTypeSQL. Returns 0 for an empty userId, for no row, or on a query error.
     */
    public int selUnreadCount(String userId) {
        int count = 0;
        if (StringUtil.isEmpty(userId)) {
            return count;
        }
        Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            String type = DeviceUtil.getTypeSQL(13);
            try {
                cursor = getDB().rawQuery("select count(*) from " + tableName + " where "
                        + "userId = ? and readType = "
                        + UNREAD + " AND deviceType not IN (" + type + ")"
                        , new String[]{userId});
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        return count;
    }

    /**
     * 根据用户ID和设备ID查询消息
     *
     * @param userId
     * @param deviceId
     * @return
     */
    public List<Message> selMessagesByUserIdAndDeviceId(String userId, String deviceId) {
        List<Message> messages = new ArrayList<Message>();
        if (StringUtil.isEmpty(userId)) {
            return messages;
        }
        Set<String> set = new HashSet<String>();
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                // Results are newest first, and repeated messageIds are skipped as in
                // selMessagesByUserId; only userId is checked for emptiness, and deviceId is bound
                // as given.
                cursor = getDB().rawQuery("select * from " + tableName + " where "
                        + "userId = ? and deviceId = ? and delFlag = 0 order by time desc", new String[]{userId, deviceId});
                while (cursor.moveToNext()) {
                    Message msg = getMessage(cursor);
                    String messageId = msg.getMessageId();
                    if (messageId != null && set.contains(messageId)) {
                        // 跳过重复消息
                    } else {
                        set.add(messageId);
                        messages.add(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
                set.clear();
            }
        }
        return messages;
    }

    /**
     * Marks every row of the user as READ, whatever the device or delFlag; the count of updated
     * rows is not used.
     */
    public void setRead(String userId) {
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                ContentValues values = new ContentValues();
                values.put("readType", READ);
                getDB().update(tableName, values, "userId=?", new String[]{userId});
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * Like setRead, but limited to one device; both ids must be non-empty or nothing is updated.
     */
    public void setReadByDeviceId(String userId, String deviceId) {
        if (StringUtil.isEmpty(userId) || StringUtil.isEmpty(deviceId)) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                ContentValues values = new ContentValues();
                values.put("readType", READ);
                getDB().update(tableName, values, "userId=? and "
                        + "deviceId=?", new String[]{userId, deviceId});
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 删除该用户的所有消息
     *
     * @param userId
     */
    public void delMessagesByUserId(String userId) {
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                // Soft delete: rows stay in the table with delFlag 1, which the list queries
                // filter out. Only SQLException is caught.
                ContentValues values = new ContentValues();
                values.put("delFlag", 1);
                getDB().update(tableName, values, "userId=?", new String[]{userId});
            } catch (SQLException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 删除该用户该设备下的所有消息
     *
     * @param userId
     * @param deviceId
     */
    public void delMessagesByUserIdAndDeviceId(String userId, String deviceId) {
        // Only userId is checked here; deviceId goes into the where clause as given.
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                ContentValues values = new ContentValues();
                values.put("delFlag", 1);
                getDB().update(tableName, values, "userId=? and "
                        + "deviceId =?", new String[]{userId, deviceId});
            } catch (SQLException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 删除该设备下的所有消息
     *
     * @param deviceId
     */
    public void delMessagesByDeviceId(String deviceId) {
        if (StringUtil.isEmpty(deviceId)) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                ContentValues values = new ContentValues();
                values.put("delFlag", 1);
                // Flags this device's messages for every user, not just one.
                getDB().update(tableName, values, "deviceId=?", new String[]{deviceId});
            } catch (SQLException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }


    /**
     * Soft-deletes this user's messages whose deviceType is in the sensor type list from
     * DeviceUtil.getDeviceSensorSQL, which is spliced into the SQL as an IN list.
     */
    public void delSensorMessagesByUserId(String userId) {
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        String deviceTypes = DeviceUtil.getDeviceSensorSQL();
        synchronized (DBHelper.LOCK) {
            try {
                ContentValues values = new ContentValues();
                values.put("delFlag", 1);
                getDB().update(tableName, values, "userId=? and "
                        + "deviceType in (" + deviceTypes + ")", new String[]{userId});
            } catch (SQLException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

}
