/*
 * Stores the links between users, families and gateway uids in the userGatewayBind table, and
 * answers lookups by uid, family, user and bind id. Most entry points reject empty keys first:
 * they log the value and return null, an empty list or nothing, so no query or delete runs with a
 * blank key. The id-list helpers remove duplicates in Java and keep the first occurrence, because
 * one uid can appear in several rows with different family or user ids. A shared instance is held
 * in ourInstance for callers that use getInstance.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储网关uid和用户的绑定关系
 */
public class UserGatewayBindDao extends AbstractBaseDao<UserGatewayBind> {

    /**
     * Created eagerly when the class loads. The constructor stays public, so separate instances
     * can still be created.
     */
    public static UserGatewayBindDao ourInstance = new UserGatewayBindDao();

    public UserGatewayBindDao() {
        tableName = "userGatewayBind";
    }

    public static UserGatewayBindDao getInstance() {
        return ourInstance;
    }

    /**
     * 删除相同Uid的数据
     *
     * @param uid
     */
    public void deleteDeviceBind(String uid) {
        // An empty uid is logged and the method returns, so a blank uid never reaches the DELETE.
        if (TextUtils.isEmpty(uid)) {
            MyLogger.kLog().e("uid:" + uid);
            return;
        }
        // Raw SQL with a bound argument removes every bind row of this gateway, whatever its
        // family or user.
        String sql = String.format("DELETE FROM %s WHERE %s = ? ",
                tableName, "uid");
        String[] args = new String[]{uid};
        super.executeSql(sql, args);
    }

    /**
     * 删除相同familyId下的网关关系
     *
     * @param familyId
     * @param uid
     */
    public void deleteDeviceBind(String familyId, String uid) {
        if (TextUtils.isEmpty(familyId) || TextUtils.isEmpty(uid)) {
            MyLogger.kLog().e("familyId:" + familyId + ",uid:" + uid);
            return;
        }
        // Deletes only the rows that link this gateway to the given family. Binds of the same uid
        // in other families stay.
        String sql = String.format("DELETE FROM %s WHERE %s = ? AND %s = ?",
                tableName, "familyId", "uid");
        String[] args = new String[]{familyId, uid};
        super.executeSql(sql, args);
    }

    @Override
    public void insertData(UserGatewayBind userGatewayBind) {
        String whereClause;
        String[] whereArgs;
        // Chooses the key the base insert matches on. A row flagged deleted (delFlag not 0) is
        // matched by bindId. A live row is matched by bindId when it has one, and by uid
        // otherwise. For example, delFlag 0 with an empty bindId gives a clause that matches every
        // existing row of that uid.
        if (userGatewayBind.getDelFlag() != 0) {
            whereClause = String.format("%s=? ", "bindId");
            whereArgs = new String[]{userGatewayBind.getBindId()};
        } else {//判断这个bindId是否有值来判定whereClause
            if (TextUtils.isEmpty(userGatewayBind.getBindId())) {
                whereClause = String.format("%s = ? ", "uid");
                whereArgs = new String[]{userGatewayBind.getUid()};
            } else {
                whereClause = String.format("%s=? ", "bindId");
                whereArgs = new String[]{userGatewayBind.getBindId()};
            }
        }
        super.insertData(userGatewayBind, whereClause, whereArgs);
    }

    @Override
    public ContentValues getContentValues(UserGatewayBind bo) {
        ContentValues cv = getBaseContentValues(bo);
        cv.put("bindId", bo.getBindId());
        cv.put("userId", bo.getUserId());
        cv.put("familyId", bo.getFamilyId());
        cv.put("userType", bo.getUserType());
        // The coordinate and place columns are stored as given. The column name latotide is
        // spelled the same way on write and on read.
        cv.put("longitude", bo.getLongitude());    //经度
        cv.put("latotide", bo.getLatotide());    //纬度
        cv.put("country", bo.getCountry());    //国
        cv.put("city", bo.getCity());    //城市
        cv.put("state", bo.getState());    //州
        return cv;
    }

    @Override
    public UserGatewayBind getSingleData(Cursor cursor) {
        UserGatewayBind userGatewayBind = new UserGatewayBind();
        setCommonEnd(cursor, userGatewayBind);
        userGatewayBind.setBindId(getString(cursor, "bindId"));
        userGatewayBind.setUserId(getString(cursor, "userId"));
        userGatewayBind.setFamilyId(getString(cursor, "familyId"));
        userGatewayBind.setUid(getString(cursor, "uid"));
        userGatewayBind.setUserType(getInt(cursor, "userType"));
        userGatewayBind.setLongitude(getString(cursor, "longitude"));
        userGatewayBind.setLatotide(getString(cursor, "latotide"));
        userGatewayBind.setCountry(getString(cursor, "country"));
        userGatewayBind.setCity(getString(cursor, "city"));
        userGatewayBind.setState(getString(cursor, "state"));
        return userGatewayBind;
    }

    /**
     * 获取创建时间
     *
     * @return
     */
    public long getCreateTime(String uid) {
        String selection = String.format(" %s=?", "uid");
        String[] selectionArgs = {uid};
        // Reads the createTime column for this uid through the base helper. Unlike most lookups
        // here, it has no empty-uid check.
        return super.getArraySingleLongData("createTime", selection,
                selectionArgs);
    }

    /**
     * 查询网关绑定信息
     *
     * @param familyId
     * @param uid
     * @return
     */
    public UserGatewayBind selUserGatewayBind(String familyId, String uid) {
        // Both keys are required. If either is empty, it logs and returns null instead of
        // querying.
        if (TextUtils.isEmpty(familyId) || TextUtils.isEmpty(uid)) {
            MyLogger.kLog().e("familyId:" + familyId + " or uid:" + uid + " is empty");
            return null;
        }
        String selection = String.format("%s=? AND %s=?", "familyId", "uid");
        String[] selectionArgs = {familyId, uid};
        return getData(selection, selectionArgs);
    }

    /**
     * 查询网关绑定信息
     *
     * @param uid
     * @return
     */
    public UserGatewayBind selUserGatewayBind(String uid) {
        if (TextUtils.isEmpty(uid)) {
            MyLogger.kLog().e("uid:" + uid + " is empty");
            return null;
        }
        // Matches on uid alone. When the uid is bound in several families, several rows qualify
        // and the base single-row read decides which one is returned.
        String selection = String.format(" %s=?", "uid");
        String[] selectionArgs = {uid};
        return getData(selection, selectionArgs);
    }


    /**
     * 根据uid查找bindId
     *
     * @param uid
     * @return
     */
    public List<String> selBindIdsByUid(String uid) {
        List<String> bindIds = new ArrayList<String>();
        // An empty uid yields a new empty list. Otherwise the base helper's list is returned as
        // is, without removing duplicates.
        if (TextUtils.isEmpty(uid)) {
            MyLogger.kLog().e("uid is empty");
            return bindIds;
        }
        String selection = String.format("%s=?", "uid");
        String[] selectionArgs = {uid};
        return super.getArrayListData("bindId", selection, selectionArgs);
    }


    /**
     * 根据uid找到这个uid下的所有familyId
     *
     * @param uid
     * @return
     */
    public List<String> selFamilyIdsByUid(String uid) {
        List<String> familyIds = new ArrayList<String>();
        // There is no empty-uid guard, so the query runs with whatever uid is passed.
        List<String> tempFamilyIds = super.getArrayListData(
                "familyId", String.format("%s=?", "uid"), new String[]{uid});
        if (CollectionUtils.isNotEmpty(tempFamilyIds)) {
            // Drops empty family ids and repeats while keeping first-seen order: f1, empty, f1, f2
            // becomes f1, f2. Because contains scans the list, the cost grows with the square of
            // the row count.
            for (String familyId : tempFamilyIds) {
                if (TextUtils.isEmpty(familyId)) {
                    MyLogger.kLog().w("FamilyId is empty." + familyId);
                    continue;
                }
                if (!familyIds.contains(familyId)) {
                    familyIds.add(familyId);
                }
            }
            // The temporary list is cleared after copying; callers only receive familyIds.
            tempFamilyIds.clear();
        }
        return familyIds;
    }

    /**
     * 根据familyId找到这个家庭下的所有uid
     * 去除重复的uid,有可能有多条uid相同,但是familyId和useId不同，uid重复的原因。
     *
     * @param familyId
     * @return
     */
    public List<String> selUidsByFamilyId(String familyId) {
        List<String> uids = new ArrayList<String>();
        if (TextUtils.isEmpty(familyId)) {
            MyLogger.kLog().e("familyId is empty");
            return uids;
        }
        List<String> tempUids = super.getArrayListData(
                "uid", String.format("%s=?", "familyId"),
                new String[]{familyId});
        if (CollectionUtils.isNotEmpty(tempUids)) {
            // Unlike selFamilyIdsByUid, empty uids are not filtered out here; only repeats are
            // removed.
            for (String uid : tempUids) {
                if (!uids.contains(uid)) {
                    uids.add(uid);
                }
            }
            tempUids.clear();
        }
        return uids;
    }

    /**
     * 根据userId找到这个用户所关联的所有uid
     *
     * @param userId
     * @return
     */
    public List<String> selUidsByUserId(String userId) {
        List<String> uids = new ArrayList<String>();
        // There is no guard on userId. A uid bound to this user through several families appears
        // only once in the result.
        List<String> tempUids = super.getArrayListData(
                "uid", String.format("%s=?", "userId"),
                new String[]{userId});
        if (CollectionUtils.isNotEmpty(tempUids)) {
            for (String uid : tempUids) {
                if (!uids.contains(uid)) {
                    uids.add(uid);
                }
            }
            tempUids.clear();
        }
        return uids;
    }

    /**
     * 根据bindId找到这个用户所关联的网关关系
     *
     * @param bindId
     * @return
     */
    public UserGatewayBind selUserGatewayBindByBindId(String bindId) {
        // An empty bindId is logged and null is returned without querying.
        if (TextUtils.isEmpty(bindId)) {
            MyLogger.kLog().e("bindId:" + bindId);
            return null;
        }
        String selection = String.format("%s=?", "bindId");
        String[] selectionArgs = {bindId};
        UserGatewayBind userGatewayBind = super.getData(selection,
                selectionArgs);
        return userGatewayBind;
    }

    /**
     * 根据familyId查找网关关系
     *
     * @param familyId
     * @return
     */
    public List<UserGatewayBind> selUserGatewayBindsByFamilyId(String familyId) {
        List<UserGatewayBind> userGatewayBindList = new ArrayList<>();
        if (TextUtils.isEmpty(familyId)) {
            return userGatewayBindList;
        }
        String selection = String.format("%s=? ", "familyId");
        String[] selectionArgs = {familyId};
        List<UserGatewayBind> queryUserBindList = getListData(selection, selectionArgs);
        List<String> uidList = new ArrayList<>();
        // Keeps only the first bind row for each uid. Rows (u1, userA), (u1, userB), (u2, userA)
        // give the first and third, so later rows for a uid already seen are left out.
        if (CollectionUtils.isNotEmpty(queryUserBindList)) {
            for (UserGatewayBind userGatewayBind : queryUserBindList) {
                if (!uidList.contains(userGatewayBind.getUid())) {//去除重复的uid
                    uidList.add(userGatewayBind.getUid());
                    userGatewayBindList.add(userGatewayBind);
                }
            }
        }
        return userGatewayBindList;
    }

    /**
     * 查询所有网关绑定关系
     *
     * @return 网关绑定列表
     */
    public List<UserGatewayBind> getAllUserGatewayBinds() {
        // An empty selection with null arguments asks the base read for every row of the table.
        return super.getListData("", null);
    }

    @Override
    public long updateListData(List<UserGatewayBind> list, String... obj) {
        // Passes straight through to the base implementation without changes.
        return super.updateListData(list, obj);
    }
}
