/*
 * Persists security messages in the messageSecurity table and returns them grouped by day.
 * getContentValues and getSingleData map a MessageSecurity to and from a row. The range queries
 * select by the sequence column, highest first, and pass each list through processMessageList,
 * which buckets messages under a date-and-weekday label. Read state is kept in readType:
 * isHaveUnRead tests for 0 and setReadByFamilyId sets 1.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 安防信息数据库
 */
public class MessageSecurityDao extends AbstractBaseDao<MessageSecurity> {
    /**
     * Value that marks a message as read in readType; setReadByFamilyId writes the same 1 as a
     * literal.
     */
    public static final int READ = 1;

    public MessageSecurityDao() {
        this.tableName = "messageSecurity";
    }

    /**
     * Groups messages under the label that BaseDao.secondToDataAndWeek gives for each time.
     * LinkedHashMap keeps labels in first-seen order, so with the highest-sequence-first results
     * below, days appear in that order and each day's list keeps query order. A null list gives an
     * empty map.
     */
    public static LinkedHashMap<String, List<MessageSecurity>> processMessageList(List<MessageSecurity> messageList) {
        LinkedHashMap<String, List<MessageSecurity>> messageMap = new LinkedHashMap<>();
        if (messageList != null) {
            String dateTime;
            for (MessageSecurity messageSecurity : messageList) {
                dateTime = BaseDao.secondToDataAndWeek(messageSecurity.getTime());
                if (messageMap.containsKey(dateTime)) {
                    messageMap.get(dateTime).add(messageSecurity);
                } else {
                    List<MessageSecurity> messageSecurities = new ArrayList<>();
                    messageSecurities.add(messageSecurity);
                    messageMap.put(dateTime, messageSecurities);
                }
            }
        }
        return messageMap;
    }

    /**
     *
     * @param familyId
     */
    public void deleteMessage(String familyId) {
        // Deletes all of the family's messages, whether read or not and whatever their delFlag.
        String selection = String.format("%s=?",
                "familyId");
        String[] selectionArgs = {familyId};
        super.deleteData(selection, selectionArgs);
    }

    @Override
    public ContentValues getContentValues(MessageSecurity data) {
        ContentValues values = getBaseContentValues(data);
        values.put("messageSecurityId", data.getMessageSecurityId());
        values.put("familyId", data.getFamilyId());
        values.put("userId", data.getUserId());
        values.put("deviceId", data.getDeviceId());
        values.put("params", data.getParams());
        values.put("text", data.getText());
        values.put("readType", data.getReadType());
        values.put("time", data.getTime());
        values.put("deviceType", data.getDeviceType());
        values.put("value1", data.getValue1());
        values.put("value2", data.getValue2());
        values.put("value3", data.getValue3());
        values.put("value4", data.getValue4());
        values.put("sequence", data.getSequence());
        values.put("ispush", data.getIsPush());
        return values;
    }

    public LinkedHashMap<String, List<MessageSecurity>> getLimitMaxAndMin(String familyId, int minSequence) {
        // Selects up to 20 sequence numbers just below minSequence: for 50 that is 30 to 49; for
        // 10 the bound 10 - 20 = -10 is below -1 and is clamped to -1, giving -1 to 9. The numbers
        // are concatenated into the SQL; only familyId is bound.
        String whereClause = String.format("%s=? and %s<" + minSequence + " and %s>=" + ((minSequence - 20) < -1 ? -1 : (minSequence - 20)) + "  order by %s desc,%s desc",
                "familyId",
                "sequence",
                "sequence",
                "sequence",
                "updateTime");
        List<MessageSecurity> messages = super.getListData(whereClause, new String[]{familyId});
        return processMessageList(messages);
    }

    public LinkedHashMap<String, List<MessageSecurity>> getMessage(String familyId, int sequenceCancel) {
        // Returns every non-deleted message with sequence at or above sequenceCancel, highest
        // sequence first, with newer updateTime breaking ties.
        String whereClause = String.format("%s=?  and %s>=" + sequenceCancel + " and %s=? order by %s desc ,%s desc",
                "familyId",
                "sequence",
                "delFlag",
                "sequence",
                "updateTime");
        List<MessageSecurity> messages = super.getListData(whereClause, new String[]{familyId, "0"});
        return processMessageList(messages);
    }

    /**
     * 查询家庭历史消息
     *
     * @param familyId       家庭Id
     * @param sequenceCancel 最多返回的条数
     */
    public LinkedHashMap<String, List<MessageSecurity>> getShowMessageLimit(String familyId, int sequenceCancel) {

        // Subquery for the family's highest sequence. It is inserted twice below, so familyId is
        // bound two more times after the familyId and delFlag arguments.
        String sql = "select max(sequence) from " + tableName + " where familyId = ?";

        // Keeps non-deleted messages from max - N to max and caps the count at N: with max 100 and
        // N 20 the range 80..100 holds 21 numbers, and the limit drops the lowest.
        String selection = String.format("%s=? and %s=? and sequence <= (%s) and sequence >= ( (%s) - %s ) order by %s desc,%s desc limit "
                + sequenceCancel, "familyId"
                , "delFlag", sql, sql, sequenceCancel + "", "sequence", "updateTime");
        String[] selectionArgs = {familyId, "0", familyId, familyId};

        List<MessageSecurity> messages = super.getListData(selection, selectionArgs);
        return processMessageList(messages);

    }

    @Override
    public MessageSecurity getSingleData(Cursor cursor) {
        MessageSecurity entity = new MessageSecurity();
        //本类字段
        String messageSecurityId = cursor.getString(cursor.getColumnIndex("messageSecurityId"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String params = cursor.getString(cursor.getColumnIndex("params"));
        String text = cursor.getString(cursor.getColumnIndex("text"));
        int readType = cursor.getInt(cursor.getColumnIndex("readType"));
        int time = cursor.getInt(cursor.getColumnIndex("time"));
        int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));
        int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
        // The column is the lowercase "ispush", as in getContentValues; getColumnIndex needs the
        // exact name.
        int isPush = cursor.getInt(cursor.getColumnIndex("ispush"));

        entity.setMessageSecurityId(messageSecurityId);
        entity.setFamilyId(familyId);
        entity.setUserId(userId);
        entity.setDeviceId(deviceId);
        entity.setText(text);
        entity.setParams(params);
        entity.setReadType(readType);
        entity.setTime(time);
        entity.setDeviceType(deviceType);
        entity.setValue1(value1);
        entity.setValue2(value2);
        entity.setValue3(value3);
        entity.setValue4(value4);
        entity.setSequence(sequence);
        entity.setIsPush(isPush);

        //父类字段
        setCommonEnd(cursor, entity);

        return entity;
    }

    @Override
    public void insertData(MessageSecurity data) {
        // Records are matched by messageSecurityId when passed to the base insert.
        String selection = String.format("%s=? ",
                "messageSecurityId");
        String[] selectionArgs = {data.getMessageSecurityId()};
        super.insertData(data, selection, selectionArgs);
    }

    /**
     * 是否有未读报警消息
     *
     * @param familyId
     * @return true代表有未读，false代表没有
     */
    public boolean isHaveUnRead(String familyId) {
        // A single non-deleted row with readType 0 is enough for true; only existence matters, so
        // no ordering is applied.
        String selection = String.format("%s=? and %s=? and %s=? ",
                "familyId",
                "readType",
                "delFlag");
        String[] selectionArgs = {familyId, "0", "0"};
        MessageSecurity message = super.getData(selection, selectionArgs);
        return message != null;
    }

    /**
     * 查询最新一条未删除的消息
     *
     * @param familyId 家庭Id
     * @return
     */
    public MessageSecurity selLatestMessage(String familyId) {


        // The highest sequence wins, updateTime breaks ties, and rows with delFlag set are
        // skipped.
        String selection = String.format("%s=? and %s=? order by %s desc, %s desc", "familyId",
                "delFlag", "sequence", "updateTime");

        String[] selectionArgs = {familyId, "0"};

        return super.getData(selection, selectionArgs);

    }

    /**
     * 按照familyId设置未读消息为已读
     */
    public void setReadByFamilyId(String familyId) {
        // An empty familyId returns without updating anything.
        if (StringUtil.isEmpty(familyId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("readType", 1);
        String whereClause = "familyId=? ";
        String[] whereArgs = {familyId};
        // Every row of the family gets readType 1, including rows whose delFlag is set.
        super.updateColumn(values, whereClause, whereArgs);
    }
}
