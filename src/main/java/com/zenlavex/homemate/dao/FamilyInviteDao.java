/*
 * Maps FamilyInvite objects to and from rows of the familyInvite table, with one shared instance
 * available from getInstance.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.FamilyInvite;

 /**
 * 家庭邀请表操作类
 */
 public class FamilyInviteDao extends AbstractBaseDao<FamilyInvite> {

     public static FamilyInviteDao ourInstance = new FamilyInviteDao();

     public static FamilyInviteDao getInstance(){
         return ourInstance;
     }

     public FamilyInviteDao(){
         tableName = "familyInvite";
     }

     /**
      * Adds the invite id, family id, sender, receiver and status to the inherited base values;
      * getSingleData reads the same columns back, with status read as an int.
      */
     public ContentValues getContentValues(FamilyInvite data) {
         ContentValues values = getBaseContentValues(data);
         values.put("familyInviteId", data.getFamilyInviteId());
         values.put("familyId", data.getFamilyId());
         values.put("sendUserId", data.getSendUserId());
         values.put("receiveUserId", data.getReceiveUserId());
         values.put("status", data.getStatus());
         return values;
     }
     
     public FamilyInvite getSingleData(Cursor cursor) {
         FamilyInvite data = new FamilyInvite();
         setCommonEnd(cursor, data);
         data.setFamilyInviteId(cursor.getString(cursor.getColumnIndex("familyInviteId")));
         data.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
         data.setSendUserId(cursor.getString(cursor.getColumnIndex("sendUserId")));
         data.setReceiveUserId(cursor.getString(cursor.getColumnIndex("receiveUserId")));
         data.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
         return data;
     }


     /**
      * 插入数据，如果存在先删除后插入
      * @param data 数据对象
      */
    public void insertData(FamilyInvite data){
        // The base insertData receives "familyInviteId=? " bound to this invite's id, so that id
        // alone identifies an existing invite.
        String where ="%s=? ";
        where = String.format(where, "familyInviteId");
        String[] params = { data.getFamilyInviteId()};
        super.insertData(data, where, params);
    }

 }
