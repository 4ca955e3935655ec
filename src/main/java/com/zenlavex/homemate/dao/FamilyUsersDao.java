/*
 * Maps FamilyMember rows of the familyMember table and offers deletes, lookups and nickname
 * updates keyed by userId, familyId and familyUserId. Each method builds a where clause with
 * String.format and passes it to the AbstractBaseDao helpers. Only delFamilyUserByUserIds wraps
 * several deletes in one transaction under DBHelper.LOCK. Of the three lookups, only
 * getFamilyUsersByUserIdAndFamilyId requires delFlag 0.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

 /**
 * 家庭成员表操作类
 */
 public class FamilyUsersDao extends AbstractBaseDao<FamilyMember> {

     /**
      * Eagerly created shared instance returned by getInstance; the field is public and non-final.
      */
     public static FamilyUsersDao ourInstance = new FamilyUsersDao();

     public static FamilyUsersDao getInstance(){
         return ourInstance;
     }

     public FamilyUsersDao(){
         tableName = "familyMember";
     }
      /**
      * 删除家庭成员
      *
      * @param familyId
      *         家庭id
      * @param userIdList
      *         要删除的成员uid列表
      */
     public void delFamilyUserByUserIds(List<String> userIdList, String familyId) {
         // A list that CollectionUtils reports as empty skips the lock and the transaction
         // entirely.
         if (CollectionUtils.isNotEmpty(userIdList)) {
             // One where clause, "userId=? and familyId=?", is reused for every uid in the list
             // with fresh arguments.
             String where = String.format("%s=? and %s=?", "userId", "familyId");
             synchronized (DBHelper.LOCK) {
                 try {
                     beginTransaction();
                     for (String userId : userIdList) {
                         deleteData(where, new String[]{userId,familyId});
                     }
                     // Reached only when every per-user delete returned normally. Any Exception
                     // skips this mark, is printed and logged and not rethrown, and endTransaction
                     // still runs.
                     setTransactionSuccessful();
                 } catch (Exception e) {
                     e.printStackTrace();
                     MyLogger.commLog().e(e);
                 } finally {
                     endTransaction();
                 }
             }
         }

     }
       /**
        * 删除家庭成员
        *
        * @param uid
        *         家庭成员uid
        */
     public void deleteFamilyMember(String uid,String familyId) {
         // Removes rows matching both userId and familyId, with no delFlag condition. The uid
         // comes first here, while the lookups below take familyId first.
         deleteData(String.format("%s=? and %s=?",
                 "userId","familyId"), new String[]{uid,familyId});
     }

     /**
      * 删除共享的家庭
      * @param familyId
      */
     public void deleteFamilyUser(String familyId) {
        // Removes every member row of the family; for example, all users sharing family "f1".
        String where = "%s=?";
        String[] params ={  familyId};
        where = String.format(where, "familyId");
        deleteData(where, params);
    }

     /**
      * 根据familyUserId删除家庭成员信息
      *
      * @param familyUserId
      *             共享的用户Id
      * @param familyId
      *             家庭ID
      */
     public void deleteFamilyUser(String familyUserId, String familyId) {
         // Matches familyUserId together with familyId, so the same familyUserId under another
         // family is kept.
         String where = "%s=? and %s=?";
         String[] params ={familyUserId, familyId};
         where = String.format(where, "familyUserId", "familyId");
         deleteData(where, params);
     }
     
     
    /**
     * 根据familyUserId删除家庭成员信息
     * 
     * @param familyUserId 用户Id
     */
     public void deleteFamilyUserByFamilyUserId(String familyUserId) {
         // Matches familyUserId alone, across all families.
         String where = "%s=?";
         String[] params ={ familyUserId };
         where = String.format(where, "familyUserId");
         this.deleteData(where, params);
     }


     /**
      * Inherited base values plus the member columns. getSingleData reads each one back by the
      * same column name, so the two methods must change together.
      */
     public ContentValues getContentValues(FamilyMember data) {
         ContentValues values = getBaseContentValues(data);
         values.put("familyId", data.getFamilyId());
         values.put("userId", data.getUserId());
         values.put("familyUserId",data.getFamilyUserId());
         values.put("userType", data.getUserType()) ;
         values.put("phone", data.getPhone()) ;
         values.put("email" , data.getEmail()) ;
         values.put("nicknameInFamily", data.getNicknameInFamily());
         return values;
     }
     
     public FamilyMember getSingleData(Cursor cursor) {
         FamilyMember data = new FamilyMember();
         setCommonEnd(cursor, data);
         data.setFamilyUserId(cursor.getString(cursor.getColumnIndex("familyUserId")));
         data.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
         data.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
         data.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
         data.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
         data.setEmail(cursor.getString(cursor.getColumnIndex("email")));
         data.setNicknameInFamily(cursor.getString(cursor.getColumnIndex("nicknameInFamily")));
         return data;
     }

     /**
     * 获取Family_Id下所有的familyUser
     * 
     * @param familyId
     *            familyId
     * @return 完整的家庭成员信息
     */
     public List<FamilyMember> getFamiliyMembers(String familyId) {
         // There is no empty check and no delFlag filter: every row with this familyId is
         // returned, whether or not it is marked deleted.
         String where = "familyId" + "=?";
         String[] params ={ familyId };
         return getListData(where, params);
     }


     /**
      * 查询特定的familyUser
      *
      * @param familyId
      *            familyId
      * @param userId
      *            userId
      * @return 完整的家庭成员信息
      */
     public FamilyMember getFamilyMemberByUserId(String familyId, String userId) {
         // Same match as getFamilyUsersByUserIdAndFamilyId but without the delFlag condition, so a
         // row flagged deleted can still be returned.
         String sql = "%s=? and %s=?";
         String where = "";
         String[] params = null;
         where = String.format(sql, "familyId", "userId");
         params = new String[]{familyId, userId};
         FamilyMember familyMember = getData(where, params);
         return familyMember;
     }

     /**
     * 查询特定的familyUser
     * 
     * @param familyId
     *            familyId
     * @param userId
     *            userId
     * @return 完整的家庭成员信息
     */
    public FamilyMember getFamilyUsersByUserIdAndFamilyId(String familyId, String userId) {
          // Adds delFlag "0" to the familyId and userId match, so only rows that are not flagged
          // deleted are found.
          String where = "%s=? and %s=? and %s=?";
        String[] params = {familyId,userId, "0"};
          where = String.format(where,"familyId","userId","delFlag");
          FamilyMember  familyMember = getData(where, params);
          return familyMember;
    }




     /**
      * 插入数据，如果存在先删除后插入
      *
      * @param data
      *         数据对象
      */
     public void insertData(FamilyMember data) {
         // The base insertData matches an existing row on familyUserId alone, not on familyId and
         // userId.
         String  where = "%s=? ";
         where = String.format(where, "familyUserId");
         String[] params = new String[]{data.getFamilyUserId()};
         super.insertData(data, where, params);
     }

     /**
      * 更新家庭成员信息
      *
      * @param familyUserId
      *            familyUserId
      * @param userName
      *            userName
      */
     public void updFamilyUserName(String familyUserId, String userName) {
         // The userName argument is written into nicknameInFamily on the rows matching
         // familyUserId.
         String where = "familyUserId=? ";
         String[] params = {familyUserId};
         ContentValues values = new ContentValues();
         values.put("nicknameInFamily", userName);
         super.updateColumn(values, where, params);
     }

     /**
      * 更新家庭成员
      */
     public long updateListData(List<FamilyMember> data) {
         // Delegates directly to the base updateListData with no extra filtering.
         return super.updateListData(data);
     }

 }
