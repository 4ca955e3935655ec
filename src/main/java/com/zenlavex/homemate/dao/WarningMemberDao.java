/*
 * Stores the members attached to a security warning in the warningMember table, keyed by
 * warningMemberId. Rows are written from getContentValues and rebuilt in getSingleData, which
 * reads only the member columns and none of the base columns. Lookups by secWarningId return only
 * rows whose delFlag is 0. Deletes run one member at a time by id.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.WarningMember;

import java.util.List;

public class WarningMemberDao extends AbstractBaseDao<WarningMember> {

    public WarningMemberDao() {
        tableName = "warningMember";
    }

    @Override
    public void insertData(WarningMember warningMember) {
        // The member id is the key the base insert uses to find an existing row.
        String whereClause=String.format("%s=? ","warningMemberId");
        String [] whereArgs={warningMember.getWarningMemberId()};
        super.insertData(warningMember, whereClause, whereArgs);
    }

    @Override
    public ContentValues getContentValues(WarningMember bo) {
        ContentValues cv = getBaseContentValues(bo);

        cv.put("warningMemberId", bo.getWarningMemberId());
        cv.put("secWarningId", bo.getSecWarningId());
        cv.put("memberSortNum", bo.getMemberSortNum());
        cv.put("memberName", bo.getMemberName());
        cv.put("memberPhone", bo.getMemberPhone());
        cv.put("deviceId", bo.getDeviceId());
        cv.put("authorizedId", bo.getAuthorizedId());

        return cv;
    }

    @Override
    public WarningMember getSingleData(Cursor cursor) {
        // Only the member fields are filled in. Base columns such as delFlag are not copied onto
        // the object, even though selWarningMembers filters on delFlag.
        WarningMember warningMember=new WarningMember();
        String warningMemberId=cursor.getString(cursor.getColumnIndex("warningMemberId"));
        String secWarningId=cursor.getString(cursor.getColumnIndex("secWarningId"));
        int memberSortNum=cursor.getInt(cursor.getColumnIndex("memberSortNum"));
        String memberName=cursor.getString(cursor.getColumnIndex("memberName"));
        String memberPhone=cursor.getString(cursor.getColumnIndex("memberPhone"));
        String deviceId=cursor.getString(cursor.getColumnIndex("deviceId"));
        int authorizedId=cursor.getInt(cursor.getColumnIndex("authorizedId"));
        warningMember.setWarningMemberId(warningMemberId);
        warningMember.setSecWarningId(secWarningId);
        warningMember.setMemberSortNum(memberSortNum);
        warningMember.setMemberName(memberName);
        warningMember.setMemberPhone(memberPhone);
        warningMember.setAuthorizedId(authorizedId);
        warningMember.setDeviceId(deviceId);
        return warningMember;
    }

    /**
     * 根据安防成员id删除成员
     * @param warningMember
     */
    public void delWarningMember(WarningMember warningMember) {
        // The member must be non-null; its id selects the row to remove.
        String whereClause=String.format("%s= ?","warningMemberId");
        String [] whereArgs={warningMember.getWarningMemberId()};
        super.deleteData(whereClause, whereArgs);
    }

    /**删除成员列表
     * @param warningMemberList
     */
    public void deleteWarningMembers(List<WarningMember> warningMemberList){
        // A null or empty list does nothing. Otherwise there is one delete per member, each by its
        // own id, in list order.
        if(warningMemberList!=null&&!warningMemberList.isEmpty()){
            int len=warningMemberList.size();
            for(int i=0;i<len;i++){
                delWarningMember(warningMemberList.get(i));
            }
        }
    }

    /**
     * 查询成员
     *
     * @return
     */
    public List<WarningMember> selWarningMembers(String secWarningId) {
        // delFlag 0 excludes rows marked deleted, unlike the timing queries, which return them.
        String whereClause = String.format("%s=? and %s=? ", "secWarningId", "delFlag");
        String[] whereArgs = {secWarningId, "0"};
        return super.getListData(whereClause, whereArgs);
    }
}
