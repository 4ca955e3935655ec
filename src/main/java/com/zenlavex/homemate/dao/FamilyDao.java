/*
 * Maps Family objects to and from rows of the family table, and offers queries, deletes and
 * single-column updates keyed on userId and familyId. Most methods build a where clause with
 * String.format and hand it to the AbstractBaseDao helpers. delFamilyAllData and initFamilies
 * instead run SQL on getDB() inside a transaction while holding DBHelper.LOCK. delFamilyAllData
 * clears the family's rows in five other tables but leaves the family row itself, so removing a
 * family entirely takes both it and deleteFamily.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭表操作类
 */
public class FamilyDao extends AbstractBaseDao<Family> {

    /**
     * Shared instance created when the class loads and returned by getInstance; the field is
     * public and non-final and the constructor is public, so a caller that constructs its own
     * FamilyDao gets a separate object on the same table.
     */
    public static FamilyDao ourInstance = new FamilyDao();

    public static FamilyDao getInstance() {
        return ourInstance;
    }

    /**
     * tableName is the table that the inherited helpers and initFamilies address.
     */
    public FamilyDao() {
        tableName = "family";
    }

    /**
     * Starts from the inherited base values and adds each Family field under its column name. The
     * latitude getters go into columns spelled latotide and latotideN, and getSingleData reads
     * them back under the same spelling, so a rename must change both places and the schema.
     */
    public ContentValues getContentValues(Family data) {
        ContentValues values = getBaseContentValues(data);
        values.put("familyId", data.getFamilyId());
        values.put("pic", data.getPic());
        values.put("creator", data.getCreator());
        values.put("showIndex", data.getShowIndex());
        values.put("familyName", data.getFamilyName());
        values.put("email", data.getEmail());
        values.put("phone", data.getPhone());
        values.put("userId", data.getUserid());
        values.put("sequence", data.getSequence());
        values.put("isAdmin", data.getIsAdmin());
        values.put("nicknameInFamily", data.getNickname_in_family());
        values.put("userType", data.getUserType());
        values.put("geofence", data.getGeofence());
        values.put("position", data.getPosition());
        values.put("longitude", data.getLongitude());
        values.put("latotide", data.getLatitide());
        values.put("longitudeN", data.getLongitudeN());
        values.put("latotideN", data.getLatitideN());
        values.put("familyType", data.getFamilyType());
        return values;
    }

    /**
     * Inverse of getContentValues: setCommonEnd fills the common fields, then each column is read
     * by name. cursor.getColumnIndex returns -1 for a column the query did not select, so the
     * direct cursor reads need the full row; the last seven columns go through the inherited
     * getString and getInt helpers instead.
     */
    public Family getSingleData(Cursor cursor) {
        Family data = new Family();
        setCommonEnd(cursor, data);
        data.setCreator(cursor.getString(cursor.getColumnIndex("creator")));
        data.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        data.setFamilyName(cursor.getString(cursor.getColumnIndex("familyName")));
        data.setPic(cursor.getString(cursor.getColumnIndex("pic")));
        data.setShowIndex(cursor.getInt(cursor.getColumnIndex("showIndex")));
        data.setIsAdmin(cursor.getInt(cursor.getColumnIndex("isAdmin")));
        data.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        data.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        data.setUserid(cursor.getString(cursor.getColumnIndex("userId")));
        data.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        data.setNickname_in_family(cursor.getString(cursor.getColumnIndex("nicknameInFamily")));
        data.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
        data.setGeofence(getString(cursor, "geofence"));
        data.setPosition(getString(cursor, "position"));
        data.setLongitude(getString(cursor, "longitude"));
        data.setLatitide(getString(cursor, "latotide"));
        data.setLongitudeN(getString(cursor, "longitudeN"));
        data.setLatitideN(getString(cursor, "latotideN"));
        data.setFamilyType(getInt(cursor, "familyType"));
        return data;
    }

    /**
     * 删除家庭的所有相关数据
     *
     * @param familyId
     */
    public void delFamilyAllData(String familyId) {
        // The same one-element argument array is bound to each of the five deletes below, and each
        // of them matches rows by familyId.
        String[] params = {familyId};
        String sql;
        // Holding DBHelper.LOCK keeps other code that takes the same lock out while the five
        // deletes run as one transaction.
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                //删除情景
                sql = String.format("delete from %s where %s = ? ", "scene", "familyId");
                getDB().execSQL(sql, params);
                //删除联动
                sql = String.format("delete from %s where %s = ? ", "linkage", "familyId");
                getDB().execSQL(sql, params);
                //删除楼层
                sql = String.format("delete from %s where %s = ? ", "floor", "familyId");
                getDB().execSQL(sql, params);
                //删除网关
                sql = String.format("delete from %s where %s = ? ", "userGatewayBind", "familyId");
                getDB().execSQL(sql, params);
                //删除防区
                sql = String.format("delete from %s where %s = ? ", "security", "familyId");
                getDB().execSQL(sql, params);

                // Reached only when all five deletes ran; if any of them throws SQLException, this
                // mark is skipped and the transaction is ended without being marked successful.
                setTransactionSuccessful();
            } catch (SQLException e) {
                // The exception is printed and logged but not rethrown, so callers cannot tell
                // whether the related data was removed.
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                endTransaction();
            }
        }
    }


    /**
     * 删除用户所有家庭
     *
     * @param userId 用户uid
     */
    public void deleteAllFamily(String userId) {
        // Removes every row for this userId regardless of delFlag; for example, userId "u1" gives
        // the where clause "userId=?" bound to u1.
        String where = "%s=?";
        String[] params = {userId};
        where = String.format(where, "userId");
        deleteData(where, params);
    }

    /**
     * 根据家庭Id删除家庭
     *
     * @param familyId 家庭ID
     */
    public void deleteFamily(String familyId) {
        String where = "familyId" + "=?";
        String[] params = {familyId};
        deleteData(where, params);
    }

    /**
     * 删除用户的某个家庭
     *
     * @param userId          用户uid
     * @param userFamilyId 用户家庭id
     */
    public void deleteFamily(String userId, String userFamilyId) {
        // An empty userId or userFamilyId only logs both values and deletes nothing.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userFamilyId)) {
            MyLogger.kLog().e("userId:" + userId + ",userFamilyId:" + userFamilyId);
        } else {
            String where = "%s=? and %s=? and %s=?";
            // The third argument binds delFlag to "0", so rows with any other delFlag are left in
            // place.
            String[] params = {userId, userFamilyId, String.valueOf(0)};
            where = String.format(where, "userId",
                    "familyId", "delFlag");
            deleteData(where, params);
        }

    }

    public List<Family> getAllFamilies() {
       // Passes an empty selection with no arguments, which leaves the meaning of "all" to the
       // base getListData.
       return  super.getListData("",null);
    }

    /**
     * 获取用户自己创建的家庭列表
     *
     * @param userId 用户uid
     * @return
     */

    public List<Family> getFamilies(String userId) {
        // An empty or null userId returns a new empty list without querying.
        if (TextUtils.isEmpty(userId)) {
            return new ArrayList<Family>();
        }
        List<Family> roomList = null;
        // The ordering rides inside the selection string, which becomes "userId=? order by
        // sequence asc" when passed to getListData.
        String selection = "%s=? order by %s asc";
        String[] selectionArgs = {userId};
        selection = String.format(selection, "userId", "sequence");
        roomList = getListData(selection, selectionArgs);
        return roomList;
    }

    /**
     * 根据familyId获取家庭
     *
     * @param familyId 家庭id
     * @return
     */
    public List<Family> getFamiliesByFamilyId(String familyId) {
        // Serves as the result for an empty familyId. Otherwise the query matches on familyId
        // alone, so rows stored under different userIds all come back.
        List<Family> familyList = new ArrayList<Family>();
        if (TextUtils.isEmpty(familyId)) {
            return familyList;
        }

        String where = "%s=?";
        String[] params = {familyId};
        where = String.format(where, "familyId");
        familyList = getListData(where, params);

        return familyList;
    }

    /**
     * 获取家庭
     *
     * @param familyId  家庭Id
     * @return
     */
    public Family getFamily(String familyId) {
        // Matches on familyId alone, so only one Family is returned even when several users hold
        // rows for this family.
        if (TextUtils.isEmpty(familyId)) {
            return null;
        }
        String where = "%s=?";
        String[] params = {familyId};
        where = String.format(where, "familyId");
        return getData(where, params);
    }

    /**
     * 根据用户ID和家庭ID来获取家庭
     *
     * @param uid
     * @param familyId
     * @return
     */
    public Family getFamily(String uid, String familyId) {
        // Both ids must be non-empty, and the query then matches on userId and familyId.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(familyId)) {
            return null;
        }
        String where = "%s=? and %s=?";
        String[] params = {uid, familyId};
        where = String.format(where, "userId", "familyId");
        return getData(where, params);
    }

    /**
     * 初始化用户创建的家庭
     *
     * @param userId 用户uid
     * @return
     */
    public long initFamilies(String userId, List<Family> familyList) {
        // Replaces the user's whole family list: it deletes every row with this userId, then
        // inserts each given Family, all in one transaction under DBHelper.LOCK.
        MyLogger.kLog().d("Start init families---------1");
        String delSql = "delete from %s where %s=?";
        delSql = String.format(delSql, tableName, "userId");
        synchronized (DBHelper.LOCK) {
            // beginTransaction runs before the try, so the endTransaction in finally only runs
            // once a transaction has been started.
            beginTransaction();
            try {
                MyLogger.kLog().d("Start init families---------2");
                getDB().execSQL(delSql, new Object[]{userId});
                MyLogger.kLog().d("Start init families---------3");
                // Inserts go straight to getDB().insert rather than the overridden insertData, so
                // no familyId lookup happens and the returned row ids go unused. A null familyList
                // throws NullPointerException, which the SQLException catch does not handle,
                // though finally still ends the transaction.
                for (Family family : familyList) {
                    getDB().insert(tableName, null, getContentValues(family));
                }
                MyLogger.kLog().d("Start init families---------4");
                setTransactionSuccessful();
            } catch (SQLException e) {
                MyLogger.kLog().e(e);
            } finally {
                endTransaction();
            }
        }
        // Always returns 0, whether or not the rows were written.
        return 0L;
    }

    /**
     * 如果家庭不存在时才插入家庭
     *
     * @param family 家庭
     */
    public void insFamilyIfNoExist(Family family) {
        // Looks up by familyId alone, so a family stored under any user blocks the insert.
        Family anqnyFamily = getFamily(family.getFamilyId());
        if (anqnyFamily == null) {
            insertData(family);
        }
    }

    /**
     * 更新用户的家庭列表
     */
    public long updateListData(String userId, List<Family> data) {
        // The delete and the base update that follows are not wrapped in one transaction here.
        deleteAllFamily(userId);
        return super.updateListData(data);
    }

    /**
     * 更新 familyName字段
     *
     * @param familyName 家庭名称
     */
    public void updateFamilyName(String familyName, String familyId) {
        // Changes familyName on every row with this familyId, whichever userId the row belongs to.
        String where = "%s= ?";
        String[] params = {familyId};
        where = String.format(where, "familyId");
        ContentValues values = new ContentValues();
        values.put("familyName", familyName);
        super.updateColumn(values, where, params);
    }

    /**
     * 更新 pic字段
     *
     * @param familyPicUrl 家庭照片
     */
    public void updateFamilyUrl(String familyPicUrl, String familyId) {
        String where = "%s= ?";
        String[] params = {familyId};
        where = String.format(where, "familyId");
        ContentValues values = new ContentValues();
        values.put("pic", familyPicUrl);
        super.updateColumn(values, where, params);
        // Of the three single-column updaters, only this one posts a HomeViewRefreshEvent, and it
        // does so after updateColumn returns.
        EventBus.getDefault().post(new HomeViewRefreshEvent(2));
    }

    /**
     * 更新 userType字段
     *
     * @param familyId
     * @param userType 用户类型
     */
    public void updateFamilyUserType(String familyId, int userType) {

        String where = "%s= ?";
        String[] params = {familyId};
        where = String.format(where, "familyId");
        ContentValues values = new ContentValues();
        values.put("userType", userType);
        super.updateColumn(values, where, params);
    }

    @Override
    public void insertData(Family data) {
        // Gives the base insertData a where clause on familyId alone, so an existing row is
        // matched by family and not by userId as well.
        String where = "%s=?";
        where = String.format(where, "familyId");
        String[] params = {data.getFamilyId()};
        super.insertData(data, where, params);
    }
}
