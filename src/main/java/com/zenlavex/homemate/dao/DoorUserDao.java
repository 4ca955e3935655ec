/*
 * Reads and writes the "doorUser" table, where each row ties one type to a deviceId/authorizedId
 * pair and type 4 (TYPE_TMP_USER) marks temporary users. getSingleData gives each row a
 * one-element types list, so that getDoorUserList can fold rows sharing an authorizedId into one
 * entry carrying all their types. The two getDoorUserByRecord overloads find the user a
 * MessageLast or StatusRecord log entry points to, reading value2 as the authorizedId and value4
 * as the type. Inserts go through replaceData.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserData;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.core.product.ProductManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 门锁用户底层数据操作
 */
public class DoorUserDao extends AbstractBaseDao<DoorUserData> {

    public static DoorUserDao ourInstance = new DoorUserDao();

    public DoorUserDao() {
        tableName = "doorUser";
    }

    public static DoorUserDao getInstance() {
        return ourInstance;
    }

    /**
     * 标识临时用户
     */
    public static final int TYPE_TMP_USER = 4;

    /**
     * 保存门锁信息。
     *
     * @param doorUser
     */
    @Override
    public void insertData(DoorUserData doorUser) {
        // Delegates to replaceData, so a conflicting existing row is overwritten instead of
        // causing a failure.
        super.replaceData(doorUser);
    }

    @Override
    public DoorUserData getSingleData(Cursor cursor) {
        DoorUserData doorUserData = new DoorUserData();
        setCommonEnd(cursor, doorUserData);
        doorUserData.setDoorUserId(cursor.getString(cursor.getColumnIndex("doorUserId")));
        doorUserData.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        doorUserData.setAuthorizedId(cursor.getInt(cursor.getColumnIndex("authorizedId")));
        doorUserData.setName(cursor.getString(cursor.getColumnIndex("name")));
        doorUserData.setType(cursor.getInt(cursor.getColumnIndex("type")));

        // Starts the types list with this row's own type; getDoorUserList appends the types of
        // later rows with the same authorizedId.
        List<Integer> types = new ArrayList<>();
        types.add(doorUserData.getType());
        doorUserData.setTypes(types);

        return doorUserData;
    }

    @Override
    public ContentValues getContentValues(DoorUserData data) {
        ContentValues values = getBaseContentValues(data);
        values.put("doorUserId", data.getDoorUserId());
        values.put("deviceId", data.getDeviceId());
        values.put("authorizedId", data.getAuthorizedId());
        values.put("type", data.getType());
        values.put("name", data.getName());
        return values;
    }

    /**
     * 通过用户id查询门锁用户
     *
     * @param doorUserId 用户id
     * @return
     */
    public DoorUserData getDoorUser(String doorUserId) {
        String whereClause = String.format("%s=? ", "doorUserId");
        String[] values = new String[]{doorUserId};
        return getData(whereClause, values);
    }

    /**
     * 通过设备id和授权id查询门锁用户
     *
     * @param deviceId       设备id
     * @param authorizeIndex 门锁index，第几个用户，比如1
     * @return
     */
    public DoorUserData getDoorUser(String deviceId, int authorizeIndex) {
        // The ordering sits inside the where text so that, among matching rows, the most recently
        // created one comes first for getData.
        String whereClause = String.format("%s=? and %s=? order by %s desc", "deviceId",
                "authorizedId", "createTime");
        String[] values = new String[]{deviceId, authorizeIndex + ""};
        return getData(whereClause, values);
    }

    /**
     * 通过日志查询一条门锁用户,主要用于TYPE_TMP_USER情况
     *
     * @return
     */
    public DoorUserData getDoorUserByRecord(MessageLast record) {
        // Temporary case: only rows of type 4 created at or before the log entry, newest first, so
        // the temporary user that existed when the entry was written is found.
        String whereClause = String.format("%s=? and %s=? and %s=? and %s <=? order by %s desc",
                "deviceId",
                "authorizedId", "type", "createTime", "createTime");
        String[] values = new String[]{record.getDeviceId(), record.getValue2() + "", TYPE_TMP_USER + "", record.getCreateTime() + ""};
        // Other types: the type comes from value4, rows are ordered by updateTime, and there is no
        // time bound.
        if (record.getValue4() != TYPE_TMP_USER) {
            whereClause = String.format("%s=? and %s=? and %s=? order by %s desc",
                    "deviceId",
                    "authorizedId", "type", "updateTime");
            values = new String[]{record.getDeviceId(), record.getValue2() + "", record.getValue4() + ""};
        }
        List<DoorUserData> doorUserDatas = getListData(whereClause, values, true);
        DoorUserData data = null;
        // Because && binds tighter than ||, a row qualifies if not deleted, or if deleted with
        // updateTime at or after the entry; with entry time 100, a deleted row at 90 is skipped
        // and one at 120 accepted. Null when none qualify.
        for (DoorUserData doorUserData : doorUserDatas) {
            //未删除，或者删除时间不早于记录时间
            if (doorUserData.getDelFlag() == 0 || doorUserData.getDelFlag() == 1
                    && doorUserData.getUpdateTime() >= record.getCreateTime()) {
                data = doorUserData;
                break;
            }
        }
        return data;
    }

    /**
     * 通过日志查询一条门锁用户,主要用于TYPE_TMP_USER情况
     *
     * @return
     */
    public DoorUserData getDoorUserByRecord(StatusRecord record) {
        // Same lookup as the MessageLast overload, reading the same fields from a StatusRecord.
        String whereClause = String.format("%s=? and %s=? and %s=? and %s <=? order by %s desc",
                "deviceId",
                "authorizedId", "type", "createTime", "createTime");
        String[] values = new String[]{record.getDeviceId(), record.getValue2() + "", TYPE_TMP_USER + "", record.getCreateTime() + ""};
        if (record.getValue4() != TYPE_TMP_USER) {
            whereClause = String.format("%s=? and %s=? and %s=? order by %s desc",
                    "deviceId",
                    "authorizedId", "type", "updateTime");
            values = new String[]{record.getDeviceId(), record.getValue2() + "", record.getValue4() + ""};
        }
        List<DoorUserData> doorUserDatas = getListData(whereClause, values, true);
        DoorUserData data = null;
        for (DoorUserData doorUserData : doorUserDatas) {
            //未删除，或者删除时间不早于记录时间
            if (doorUserData.getDelFlag() == 0 || doorUserData.getDelFlag() == 1
                    && doorUserData.getUpdateTime() >= record.getCreateTime()) {
                data = doorUserData;
                break;
            }
        }
        return data;
    }

    /**
     * 取门锁用户列表
     *
     * @param deviceId 设备id
     * @return
     */
    public List<DoorUserData> getDoorUserList(String deviceId) {
        // Rows come by ascending authorizedId, so the LinkedHashMap keeps that order; within one
        // id the latest updateTime comes first, so the kept entry is the newest row and the rest
        // only add types.
        LinkedHashMap<Integer, DoorUserData> linkedHashMap = new LinkedHashMap<Integer, DoorUserData>();
        Device device = DeviceDao.getInstance().getDevice(deviceId);
        boolean isDeadBolt = ProductManager.isBLLock(device);
        String whereClause = String.format("%s=? order by %s asc,%s desc,%s asc",
                "deviceId",
                "authorizedId", "updateTime", "createTime");

        String[] values = new String[]{deviceId};
        List<DoorUserData> doorUserList = new ArrayList<>();
        List<DoorUserData> temporaryDoorUsers = new ArrayList<>();

        // 先加载类型，然后合并同一授权ID的类型
        List<DoorUserData> doorUserDatas = getListData(whereClause, values);
        for (DoorUserData doorUserData : doorUserDatas) {
            if (doorUserData.getType() == TYPE_TMP_USER) {
                // The current available auth is fetched for each temporary row; only the first
                // temporary row whose authorizedId matches it is kept, so at most one temporary
                // user is returned.
                AuthUnlockData temporaryAuthData = AuthUnlockDao.getInstance().getAvailableAuth(deviceId);
                //只保留一条当前有效授权对应的临时用户
                if (temporaryDoorUsers.size() == 0 && temporaryAuthData != null && doorUserData.getAuthorizedId() == temporaryAuthData.getAuthorizedId()) {
                    temporaryDoorUsers.add(doorUserData);
                }
            } else {
                int authorizedId = doorUserData.getAuthorizedId();
                //该类门锁不显示authorizedId为0且type为0的用户
                if (isDeadBolt && authorizedId == 0 && doorUserData.getType() == 0) {
                    continue;
                }
                if (linkedHashMap.containsKey(authorizedId)) {
                    DoorUserData tempDoorUser = linkedHashMap.get(authorizedId);
                    // 合并同id的type
                    tempDoorUser.getTypes().add(doorUserData.getType());
                } else {
                    linkedHashMap.put(authorizedId, doorUserData);
                }
            }
        }
        //如果信息全部是临时用户，没有其他用户，直接取将临时用户赋值
        if (linkedHashMap.size() > 0) {
            doorUserList = new ArrayList<>(linkedHashMap.values());
            // With ascending order, id 0 is the first key unless negative ids exist; the temporary
            // user is then placed at index 1, right after it, and otherwise at the head.
            if (linkedHashMap.containsKey(0)) {
                // 存在authorizedId为0的用户时，临时用户排在它之后
                doorUserList.addAll(1, temporaryDoorUsers);
            } else {
                doorUserList.addAll(0, temporaryDoorUsers);
            }
        } else if (temporaryDoorUsers.size() > 0) {
            // When only a temporary user was found, the list holds just that user.
            doorUserList = temporaryDoorUsers;
        }
        return doorUserList;
    }

    /**
     * 更新门锁用户昵称
     *
     * @param doorUser 用户信息
     */
    public void updateLockName(DoorUserData doorUser) {
        // Renames every non-deleted, non-temporary row for the device and authorizedId, so all
        // merged types of that user get the new name together.
        String sql = String.format("update %s set name=? where deviceId=? and authorizedId=? and delFlag=? and type!=?", tableName);
        String[] args = new String[]{doorUser.getName(), doorUser.getDeviceId(), doorUser.getAuthorizedId() + "", 0 + "", TYPE_TMP_USER + ""};
        super.executeSql(sql, args);
    }
}
