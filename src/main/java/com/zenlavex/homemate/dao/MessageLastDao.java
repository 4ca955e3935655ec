/*
 * Maps MessageLast objects to and from the messageLast table through AbstractBaseDao, which does
 * the database work with the where clauses, column values and row reader given here.
 * getContentValues and getSingleData convert between objects and rows using the same column names.
 * The two lookups filter by familyId and delFlag 0 and put order by time desc into the selection
 * text.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.MessageLast;

public class MessageLastDao extends AbstractBaseDao<MessageLast> {

    public MessageLastDao() {
        tableName = "messageLast";
    }

    @Override
    public void insertData(MessageLast messageLast) {
        // Gives the base insert a where clause that matches messageLastId with this row's id;
        // messageLast must be non-null, since its id is read here.
        super.insertData(messageLast, String.format("%s=? ", "messageLastId"), new String[]{messageLast.getMessageLastId()});
    }

    @Override
    public MessageLast getSingleData(Cursor cursor) {
        MessageLast last = new MessageLast();
        // setCommonEnd reads from the current row before the table's own columns are read from
        // that same row.
        setCommonEnd(cursor, last);
        String messageLastId = cursor.getString(cursor.getColumnIndex("messageLastId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String family = cursor.getString(cursor.getColumnIndex("familyId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String text = cursor.getString(cursor.getColumnIndex("text"));
        int readType = cursor.getInt(cursor.getColumnIndex("readType"));
        int time = cursor.getInt(cursor.getColumnIndex("time"));
        int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));
        last.setMessageLastId(messageLastId);
        last.setUserId(userId);
        last.setFamilyId(family);
        last.setDeviceId(deviceId);
        last.setText(text);
        last.setReadType(readType);
        last.setTime(time);
        last.setDeviceType(deviceType);
        last.setValue1(value1);
        last.setValue2(value2);
        last.setValue3(value3);
        last.setValue4(value4);
        return last;
    }

    @Override
    public ContentValues getContentValues(MessageLast messageLast) {
        // Starts from the base values, then adds each messageLast column by name, using the names
        // getSingleData reads back.
        ContentValues values = getBaseContentValues(messageLast);
        values.put("messageLastId", messageLast.getMessageLastId());
        values.put("familyId", messageLast.getFamilyId());
        values.put("userId", messageLast.getUserId());
        values.put("deviceId", messageLast.getDeviceId());
        values.put("text", messageLast.getText());
        values.put("readType", messageLast.getReadType());
        values.put("time", messageLast.getTime());
        values.put("deviceType", messageLast.getDeviceType());
        values.put("value1", messageLast.getValue1());
        values.put("value2", messageLast.getValue2());
        values.put("value3", messageLast.getValue3());
        values.put("value4", messageLast.getValue4());
        return values;
    }

    /**
     * 根据familyId和deviceId获取最新的未删除本地通知信息
     *
     * @param familyId 家庭Id
     * @param deviceId 设备Id
     * @return
     */
    public MessageLast selMessageByDeviceId(String familyId, String deviceId) {
        // The ordering clause is appended inside the selection string, so matching rows come back
        // with the largest time first. delFlag is bound as the string 0.
        String where = String.format("%s=? and %s=? and %s=? order by time desc"
                , "familyId", "deviceId", "delFlag");
        return super.getData(where, new String[]{familyId, deviceId, "0"});
    }

    /**
     * 获取最新推送时间
     *
     * @param familyId 家庭Id
     * @return
     */
    public long getLastUpdateTime(String familyId) {
        MessageLast last = super.getData(String.format("%s=? and %s=? order by time desc"
                , "familyId", "delFlag"), new String[]{familyId, "0"});
        // time is an int widened to long; when getData returns null, for example because the
        // family has no undeleted row, the result is 0.
        if (last != null) {
            return last.getTime();
        }
        return 0;
    }
}
