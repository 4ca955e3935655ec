/*
 * Stores and reads MessageCommon records in the "messageCommon" table through the inherited
 * base-DAO helpers: getContentValues turns an object into a row, and getSingleData rebuilds it
 * from a cursor over the same column names. Every query builds a where string with "?"
 * placeholders and a matching argument array, scoped by userId and usually familyId, and appends
 * its ordering and limit clauses to that same string. Deletion is mostly soft: rows get delFlag=1,
 * and most listing queries match delFlag "0". Paging runs on sequence for all messages, or on
 * classifiedSequence together with type when a type above zero is given.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.MessageCommon;

import java.util.List;

/**
 * @ClassName MessageCommonDao
 * @Description 消息数据库操作类
 */
public class MessageCommonDao extends AbstractBaseDao<MessageCommon> {
    /**
     * Shared instance that getInstance hands out; the constructor is public, so further instances
     * can also be made.
     */
    public static MessageCommonDao ourInstance = new MessageCommonDao();

    public MessageCommonDao() {
        // Sets the inherited tableName so the base helpers act on the "messageCommon" table.
        tableName = "messageCommon";
    }

    public static MessageCommonDao getInstance() {
        return ourInstance;
    }

    /**
     * 已读
     */
    public static int READ = 1;

    /**
     * 未读
     */
    public static int UNREAD = 0;

    @Override
    public void insertData(MessageCommon messageCommon) {
        // A message is identified by the pair (messageCommonId, userId); the same id under a
        // different user is a separate row.
        String where = String.format("%s=? and %s=?",
                "messageCommonId", "userId");
        String[] vals = new String[]{messageCommon.getMessageCommonId(), messageCommon.getUserId()};
        // Skips the insert when a matching row already exists, so inserting a duplicate leaves the
        // stored row unchanged rather than overwriting it.
        if (!isDataExist(where, vals)) {
            super.insertData(messageCommon, where, vals);
        }
    }

    @Override
    public MessageCommon getSingleData(Cursor c) {
        MessageCommon messageCommon = new MessageCommon();
        // setCommonEnd receives the same cursor and object first, before the message-specific
        // columns are read by name.
        setCommonEnd(c, messageCommon);
        messageCommon.setMessageCommonId(c.getString(c.getColumnIndex("messageCommonId")));
        messageCommon.setUserId(c.getString(c.getColumnIndex("userId")));
        messageCommon.setFamilyId(c.getString(c.getColumnIndex("familyId")));
        messageCommon.setDeviceId(c.getString(c.getColumnIndex("deviceId")));
        messageCommon.setText(c.getString(c.getColumnIndex("text")));
        messageCommon.setParams(c.getString(c.getColumnIndex("params")));
        messageCommon.setReadType(c.getInt(c.getColumnIndex("readType")));
        messageCommon.setTime(c.getInt(c.getColumnIndex("time")));
        messageCommon.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
        messageCommon.setValue1(c.getInt(c.getColumnIndex("value1")));
        messageCommon.setValue2(c.getInt(c.getColumnIndex("value2")));
        messageCommon.setValue3(c.getInt(c.getColumnIndex("value3")));
        messageCommon.setValue4(c.getInt(c.getColumnIndex("value4")));
        messageCommon.setSequence(c.getInt(c.getColumnIndex("sequence")));
        messageCommon.setIsPush(c.getInt(c.getColumnIndex("isPush")));
        messageCommon.setInfoType(c.getInt(c.getColumnIndex("infoType")));
        messageCommon.setType(c.getInt(c.getColumnIndex("type")));
        messageCommon.setClassifiedSequence(c.getInt(c.getColumnIndex("classifiedSequence")));
        messageCommon.setRule(c.getString(c.getColumnIndex("rule")));
        return messageCommon;
    }

    @Override
    public ContentValues getContentValues(MessageCommon messageCommon) {
        // The keys written here must match the column names getSingleData reads, or a stored field
        // would not come back on read.
        ContentValues values = getBaseContentValues(messageCommon);
        values.put("messageCommonId", messageCommon.getMessageCommonId());
        values.put("userId", messageCommon.getUserId());
        values.put("familyId", messageCommon.getFamilyId());
        values.put("deviceId", messageCommon.getDeviceId());
        values.put("text", messageCommon.getText());
        values.put("params", messageCommon.getParams());
        values.put("readType", messageCommon.getReadType());
        values.put("time", messageCommon.getTime());
        values.put("deviceType", messageCommon.getDeviceType());
        values.put("value1", messageCommon.getValue1());
        values.put("value2", messageCommon.getValue2());
        values.put("value3", messageCommon.getValue3());
        values.put("value4", messageCommon.getValue4());
        values.put("sequence", messageCommon.getSequence());
        values.put("isPush", messageCommon.getIsPush());
        values.put("infoType", messageCommon.getInfoType());
        values.put("type", messageCommon.getType());
        values.put("classifiedSequence", messageCommon.getClassifiedSequence());
        values.put("rule", messageCommon.getRule());
        return values;
    }

    /**
     * 清除消息
     *
     * @param userId   用户ID
     * @param familyId 家庭ID
     */
    public void cleanMessageCommonsByUserId(String userId, String familyId) {
        String where = String.format("%s=? and %s=?", "userId", "familyId");
        String whereArgs[] = {userId, familyId};
        // Hard delete of every row for this user and family, including rows already soft-deleted,
        // unlike the delFlag updates below.
        delelte(where, whereArgs);
    }

    /**
     * 软删除指定设备的消息
     *
     * @param familyId
     * @param deviceId
     */
    public void delMessageCommonsByFamilyIdAndDeviceId(String familyId, String deviceId) {
        ContentValues values = new ContentValues();
        // Soft delete: the list and count queries skip these rows through the delFlag=0 filter
        // that getListData and getDataCount add.
        values.put("delFlag", 1);
        String where = String.format("%s=? and %s=?", "familyId", "deviceId");
        String whereArgs[] = {familyId, deviceId};
        updateColumn(values, where, whereArgs);
    }

    /**
     * 软删除，删除指定用户的所有消息
     *
     * @param userId 用户ID
     * @param familyId 家庭ID
     */
    public void delMessageCommonsByUserId(String userId, String familyId) {
        ContentValues values = new ContentValues();
        // The rows stay in the table and only their delFlag changes, so queries that do not test
        // delFlag still see them.
        values.put("delFlag", 1);
        String where = String.format("%s=? and %s=?", "userId", "familyId");
        String whereArgs[] = {userId, familyId};
        updateColumn(values, where, whereArgs);
    }

    public List<MessageCommon> getAppUpgradeMessageCommon(String userId) {
        // This query has no familyId filter, so it spans all families; getListData adds delFlag=0.
        // Infotype 50 is matched as a string argument.
        String where = String.format("%s=? and %s=? order by %s desc", "userId", "infoType", "createTime");
        String whereArgs[] = {userId, "50"};
        return super.getListData(where, whereArgs);
    }

    /**
     * 根据userId获取所有消息
     *
     * @param userId 用户ID
     * @return 未删除的消息列表
     */
    public List<MessageCommon> selMessageCommonsByUserId(String userId, String familyId) {
        // Newest first by time, with updateTime breaking ties between messages that share the same
        // time.
        String where = String.format("%s=? and %s=? and %s=? order by time desc, updateTime desc", "userId", "familyId", "delFlag");
        String whereArgs[] = {userId, familyId, "0"};
        return super.getListData(where, whereArgs);
    }

    /**
     * 根据userId获取某一类型消息
     *
     * @param userId    用户ID
     * @param infoTypes 消息类型的列表形式,如 4,5
     * @return
     */
    public List<MessageCommon> selMessageCommonsByInfoType(String userId, String familyId, String infoTypes) {
        // TextUtils.isEmpty is true for both null and "", so a missing type list falls back to all
        // undeleted messages of the user and family.
        if (TextUtils.isEmpty(infoTypes) || infoTypes.length() <= 0) {
            return selMessageCommonsByUserId(userId, familyId);
        }
        // infoTypes is placed into the SQL text as written, so "4,5" becomes "infoType IN (4,5)";
        // only the three remaining placeholders take arguments.
        String where = String.format("%s=? and %s=? and %s IN (%s) and %s=? order by time desc, updateTime desc", "userId", "familyId", "infoType", infoTypes, "delFlag");
        String whereArgs[] = {userId, familyId, "0"};
        return super.getListData(where, whereArgs);
    }

    /**
     * 查询最新一条消息.
     *
     * @param userId
     * @param familyId 家庭id
     * @return
     */
    public MessageCommon selLatestMessage(String userId, String familyId) {
        // Ordering by sequence descending makes the single row returned by getData the one with
        // the highest sequence.
        String where = String.format("%s=? and %s=? and %s=? order by sequence desc", "userId", "familyId", "delFlag");
        String whereArgs[] = {userId, familyId, "0"};
        return super.getData(where, whereArgs);
    }

    /**
     * 查询最新一条消息.
     *
     * @param userId
     * @param familyId 家庭id
     * @param type     消息类型, 大于0时按类型查询
     * @return
     */
    public MessageCommon selLatestMessage(String userId, String familyId, int type) {
        String where = "";
        String whereArgs[] = null;
        if (type > 0) {
            where = String.format("%s=? and %s=? and %s=? and %s=? order by %s desc", "userId", "familyId", "delFlag", "type", "classifiedSequence");
            // Arguments follow placeholder order: userId, familyId, delFlag "0", then the type as
            // text.
            whereArgs = new String[]{userId, familyId, "0", type + ""};
        } else {
            where = String.format("%s=? and %s=? and %s=? order by %s desc", "userId", "familyId", "delFlag", "sequence");
            whereArgs = new String[]{userId, familyId, "0"};
        }
        return super.getData(where, whereArgs);
    }

    /**
     * 将消息设为已读
     *
     * @param userId   用户ID
     * @param familyId 家庭ID
     */
    public void setRead(String userId, String familyId) {
        ContentValues values = new ContentValues();
        values.put("readType", READ);
        // Marks every message of the user and family as read, deleted ones included, since delFlag
        // is not tested.
        String where = String.format("%s=? and %s=?", "userId", "familyId");
        String whereArgs[] = {userId, familyId};
        updateColumn(values, where, whereArgs);
    }

    /**
     * 查询未读消息.
     *
     * @param userId   用户ID
     * @param familyId 家庭ID
     * @return 未读消息数
     */
    public int selUnreadCount(String userId, String familyId) {
        // getDataCount adds delFlag=0, so soft-deleted rows are not counted.
        String where = String.format("%s=? and %s=? and %s=?", "userId", "familyId", "readType");
        // UNREAD is passed as the string "0" to fill the readType placeholder.
        String[] whereArgs = {userId, familyId, UNREAD + ""};
        return getDataCount(where, whereArgs);
    }

    /**
     * 获取消息.
     *
     * @param userId           用户Id
     * @param familyId         家庭Id
     * @param latestSequence   最新的一条消息在本地的sequence.
     * @param messageClassType
     * @return
     */
    public List<MessageCommon> getMessageCommon(String userId, String familyId, int latestSequence, int messageClassType) {
        String where = "";
        String whereArs[] = null;
        // The sequence bound is concatenated into the SQL and is inclusive: with latestSequence 12
        // the row at 12 is returned again together with all newer ones.
        if (messageClassType > 0) {
            where = String.format("%s=? and %s=?  and %s>=" + latestSequence + " and %s=?  and %s=? order by %s desc", "userId", "familyId", "classifiedSequence", "type", "delFlag", "classifiedSequence");
            // In the typed branch the argument order is type, then delFlag, matching "type=?"
            // before "delFlag=?".
            whereArs = new String[]{userId, familyId, messageClassType + "", "0"};
        } else {
            where = String.format("%s=? and %s=?  and %s>=" + latestSequence + " and %s=? order by %s desc", "userId", "familyId", "sequence", "delFlag", "sequence");
            whereArs = new String[]{userId, familyId, "0"};
        }

        return super.getListData(where, whereArs);
    }

    /**
     * 获取最新的limit条消息.
     *
     * @param userId           用户id
     * @param familyId         家庭id
     * @param latestSequence   最新的一条消息在本地的sequence.
     * @param messageClassType 消息类型, 大于0时按类型查询
     * @return
     */
    public List<MessageCommon> getLocalNewMessageLimit(String userId, String familyId, int latestSequence, int messageClassType, int limitNumber) {
        String where = "";
        String whereArs[] = null;
        if (messageClassType > 0) {
            where = String.format("%s=? and %s=? and %s>" + latestSequence + " and %s=?  and %s=? order by %s desc limit " + limitNumber, "userId", "familyId", "classifiedSequence", "type", "delFlag", "classifiedSequence");
            whereArs = new String[]{userId, familyId, messageClassType + "", "0"};
        } else {
            where = String.format("%s=? and %s=?  and %s>" + latestSequence + " and %s=? order by %s desc limit " + limitNumber, "userId", "familyId", "sequence", "delFlag", "sequence");
            whereArs = new String[]{userId, familyId, "0"};
        }

        return super.getListData(where, whereArs);
    }

    /**
     * 获取limit的消息.
     *
     * @param userId          用户Id.
     * @param familyId        家庭Id.
     * @param earliestMessage 当前最早的一条消息在本地的sequence.
     * @param messageClassType
     * @param limit           限制条数.
     * @return
     */
    public List<MessageCommon> getLocalMoreMessageLimit(String userId, String familyId, int earliestMessage, int messageClassType, int limit) {
        String where = "";
        String whereArs[] = null;
        if (messageClassType > 0) {
            where = String.format("%s=? and %s=? and %s<" + earliestMessage + " and %s=?  and %s=? order by %s desc limit " + limit, "userId", "familyId", "classifiedSequence", "type", "delFlag", "classifiedSequence");
            whereArs = new String[]{userId, familyId, messageClassType + "", "0"};
        } else {
            where = String.format("%s=? and %s=?  and %s<" + earliestMessage + " and %s=? order by %s desc limit " + limit, "userId", "familyId", "sequence", "delFlag", "sequence");
            whereArs = new String[]{userId, familyId, "0"};
        }

        return super.getListData(where, whereArs);
    }

    /**
     * 获取本地limit条消息.
     * @param userId
     * @param familyId
     * @param limit
     * @param messageClassType
     * @return
     */
    public List<MessageCommon> getShowMessageCommonLimit(String userId, String familyId, int limit,int messageClassType){
        String where = "";
        String whereArgs[] = null;

        if (messageClassType > 0) {
            where = String.format("%s=? and %s=? and %s=? and %s=? order by %s desc limit " + limit, "userId", "familyId", "delFlag", "type", "classifiedSequence");
            whereArgs = new String[]{userId, familyId, "0", messageClassType + ""};
        } else {
            where = String.format("%s=? and %s=? and %s=? order by %s desc limit " + limit, "userId", "familyId", "delFlag", "sequence");
            whereArgs = new String[]{userId, familyId, "0"};
        }
        return super.getListData(where, whereArgs);
    }

    /**
     * 获取limit数目的以前所有消息或者指定类型消息
     *
     * @param userid 用户ID
     * @param familyId 家庭ID
     * @param currentSmallId  当前最小的sequence
     * @param limit  最多多少条
     * @param type  消息类型, 大于0时按类型查询
     * 取currentSmallId以下、不小于currentSmallId减去limit的消息
     * @return
     */
    public List<MessageCommon> getLimitMaxAndMin(String userid, String familyId, int type, int currentSmallId, int limit) {
        // The window covers sequence values from downPos up to but not including currentSmallId:
        // with currentSmallId 30 and limit 20 that is 10 through 29.
        int downPos = currentSmallId - limit;
        if (downPos < -1) {//下限不小于-1
            // When the subtraction goes lower, the bound is clamped: with currentSmallId 10 and
            // limit 20, downPos is -10 and becomes -1, so every row below 10 down to -1 qualifies.
            downPos = -1;
        }
        String where = "";
        String whereArgs[] = null;
        // getListData adds delFlag=0 to both branches, as for the other type queries, so
        // soft-deleted rows are skipped here too.
        if (type > 0) {
            where = String.format("%s=? and %s=? and %s=? and %s<" + currentSmallId + " and %s>=" + downPos + "  order by %s desc", "userId", "familyId", "type", "classifiedSequence", "classifiedSequence", "classifiedSequence");
            whereArgs = new String[]{userid, familyId, type + ""};
        } else {
            where = String.format("%s=? and %s=? and %s<" + currentSmallId + " and %s>=" + downPos + "  order by %s desc", "userId", "familyId", "sequence", "sequence", "sequence");
            // Only two arguments are passed, because this where string has just the userId and
            // familyId placeholders; the bounds are inlined numbers.
            whereArgs = new String[]{userid, familyId};
        }
        return super.getListData(where, whereArgs);
    }
}
