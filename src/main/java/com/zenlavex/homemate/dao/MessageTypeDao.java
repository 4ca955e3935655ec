/*
 * Keeps per-family message type rows (familyId, type, typeId) in the messageType table, with a
 * shared instance in ourInstance. getContentValues and getSingleData map a MessageType to and from
 * a row, getMessageTypeList lists a family's types above 0 in ascending order, and insertData
 * writes through replaceData.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.MessageType;

import java.util.List;

public class MessageTypeDao extends AbstractBaseDao<MessageType> {
    /**
     * Created when the class loads and returned by getInstance; the public constructor still
     * allows separate instances.
     */
    public static MessageTypeDao ourInstance = new MessageTypeDao();

    public static MessageTypeDao getInstance() {
        return ourInstance;
    }

    public MessageTypeDao() {
        this.tableName = "messageType";
    }

    @Override
    public ContentValues getContentValues(MessageType data) {
        ContentValues values = getBaseContentValues(data);
        values.put("familyId", data.getFamilyId());
        values.put("type", data.getType());
        values.put("typeId", data.getTypeId());
        return values;
    }

    //获取消息列表
    public List<MessageType> getMessageTypeList(String familyId) {
        // Rows with type 0 or below are excluded and the results are ordered by type ascending;
        // the 0 is bound as a string argument.
        String whereClause = String.format("%s=? and %s>? order by %s asc",
                "familyId",
                "type",
                "type");
        return super.getListData(whereClause, new String[]{familyId, "0"});
    }

    @Override
    public MessageType getSingleData(Cursor cursor) {
        MessageType messageType = new MessageType();
        //父类字段
        setCommonEnd(cursor, messageType);
        //本类字段
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        String typeId = cursor.getString(cursor.getColumnIndex("typeId"));
        messageType.setFamilyId(familyId);
        messageType.setType(type);
        messageType.setTypeId(typeId);
        return messageType;
    }


    @Override
    public void insertData(MessageType data) {
        // Writes through replaceData rather than through the selection-based insert the other
        // classes here use, so no match selection is supplied.
        super.replaceData(data);
    }

}
