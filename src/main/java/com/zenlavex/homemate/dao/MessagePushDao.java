/*
 * Stores and queries push-notification settings in the messagePush table, keyed by family, user,
 * device and type. getContentValues and getSingleData map a MessagePush to and from a row. The
 * query methods build parameterized selections, often with delFlag 0 and an updateTime-descending
 * order, and hand them to the inherited getData, getListData and deleteData. In every device
 * lookup here the taskId column holds the device id. insertData also turns on the energy remind
 * alarm for type 11 records of the current family.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.service.AlarmHelper;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

public class MessagePushDao extends AbstractBaseDao<MessagePush> {
    public MessagePushDao() {
        this.tableName = "messagePush";
    }

    /**
     * Removes every row for the given family and uid, whatever its type, userId or delFlag.
     */
    public void deleteMessagePush(String familyId, String uid) {
        String selection = String.format("%s=? and %s=?", "familyId", "uid");
        String[] selectionArgs = {familyId, uid};
        deleteData(selection, selectionArgs);
    }

    @Override
    public ContentValues getContentValues(MessagePush data) {
        ContentValues values = getBaseContentValues(data);
        values.put("pushId", data.getPushId());
        values.put("userId", data.getUserId());
        values.put("type", data.getType());
        // An empty familyId is replaced by FamilyCache.getCurrentFamilyId(), so a record saved
        // without a family is filed under whichever family is current at write time.
        values.put("familyId",
                !TextUtils.isEmpty(data.getFamilyId()) ? data.getFamilyId() : FamilyCache.getCurrentFamilyId());
        values.put("uid", data.getUid());
        values.put("taskId", data.getTaskId());
        values.put("authorizedId", data.getAuthorizedId());
        values.put("isPush", data.getIsPush());
        values.put("startTime", data.getStartTime());
        values.put("endTime", data.getEndTime());
        values.put("week", data.getWeek());
        values.put("day", data.getDay());
        return values;
    }

    /**
     * 设备设置推送
     *
     * @param familyId
     * @param device
     * @param type
     * @return
     */
    public MessagePush getMessagePush(String familyId, Device device, int type) {
        // A null device is logged and yields null, so callers must handle a null result as well as
        // the unsaved default built below.
        if (device == null) {
            MyLogger.kLog().e("device is null");
            return null;
        }
        MessagePushDao messagePushDao = new MessagePushDao();
        // The device id is matched against taskId; this lookup has no delFlag condition, so a row
        // marked deleted can still be returned.
        MessagePush messagePush = messagePushDao.getMessagePushByType(familyId, device.getDeviceId(), type);
        // When nothing is stored, a default with pushing off (isPush 0) is built from the device's
        // uid and id; it is returned without being written to the table.
        if (messagePush == null) {
            messagePush = new MessagePush();
            messagePush.setUid(device.getUid());
            messagePush.setTaskId(device.getDeviceId());
            messagePush.setIsPush(0);
            messagePush.setType(type);
        }
        return messagePush;
    }

    /**
     * 根据deviceId获取推送信息
     *
     * @param familyId
     * @param deviceId
     * @return
     */
    public MessagePush getMessagePushByDeviceId(String familyId, String deviceId) {
        // Only rows with delFlag 0 match, and ordering by updateTime descending puts the most
        // recently updated setting first when the device has rows of several types.
        String selection = String.format("%s=? and %s=? and %s=? order by %s desc",
                "familyId", "taskId",
                "delFlag", "updateTime");
        String[] selectionArgs = {familyId, deviceId, "0"};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 从数据库中的群组级别报警推送
     *
     * @param userId
     * @param familyId
     * @param deviceId
     * @return
     */
    public MessagePush getMessagePushByDeviceId(String userId, String familyId, String deviceId) {
        // Adds userId to the match but, unlike the overload above, appends no order clause, so
        // when several rows match their order is left to the database.
        String selection = String.format("%s=? and %s=? and %s=? and %s=? ",
                "userId",
                "familyId", "taskId",
                "delFlag");

        String[] selectionArgs = {userId, familyId, deviceId, "0"};
        return super.getData(selection, selectionArgs);

    }

    /**
     * 绑定设备后:获取推送信息
     *
     * @param familyId
     * @param deviceId
     * @param type
     * @return
     */
    public MessagePush getMessagePushByType(String familyId, String deviceId, int type) {
        // Has no delFlag condition, so deleted rows can match; the int type is bound as text, e.g.
        // type 3 becomes "3".
        String selection = String.format("%s=? and %s=? and %s=? order by %s desc",
                "familyId",
                "taskId", "type",
                "updateTime");

        String[] selectionArgs = {familyId, deviceId, type + ""};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 获取绑定的设备的app推送设置
     *
     * @param userId
     * @param familyId
     * @param deviceId
     * @param type
     * @return
     */
    public MessagePush getMessagePushByType(String userId, String familyId, String deviceId, int type) {
        // Narrows to one user's non-deleted setting for the device and type, with no ordering
        // clause.
        String selection = String.format("%s=? and %s=? and %s=? and %s=? and %s=?",
                "userId", "familyId",
                "taskId",
                "type", "delFlag");

        String[] selectionArgs = {userId, familyId, deviceId, type + "", "0"};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 通过uid获取推送信息
     *
     * @param uid
     * @param userId
     * @param familyId
     * @param deviceId
     * @return
     */
    public MessagePush getMessagePushByUid(String uid, String userId, String familyId, String deviceId) {
        // Matches on uid, userId, familyId and device id (taskId), with no type or delFlag
        // condition.
        String selection = String.format("%s=? and %s=? and %s=? and %s=?",
                "uid", "userId", "familyId", "taskId");
        String[] selectionArgs = {uid, userId, familyId, deviceId};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 通过uid和类型获取推送信息
     *
     * @param uid
     * @param userId
     * @param familyId
     * @param deviceId
     * @param type
     * @return
     */
    public MessagePush getMessagePushByUidAndType(String uid, String userId, String familyId, String deviceId, int type) {
        String selection = String.format("%s=? and %s=? and %s=? and %s=? and %s=?",
                "uid", "userId",
                "familyId", "taskId",
                "type");
        String[] selectionArgs = {uid, userId, familyId, deviceId, type + ""};
        return super.getData(selection, selectionArgs);
    }

    /**
     * only parent
     *
     * @param familyId
     * @param type
     * @return
     */
    public MessagePush getParentsMessagePushByType(String familyId, int type) {
        // An empty familyId returns null without querying; otherwise the newest non-deleted row of
        // that type in the family is used, whatever its user or device.
        if (!StringUtil.isEmpty(familyId)) {
            String selection = String.format("%s=? and %s=? and %s=? order by %s desc",
                    "familyId", "type",
                    "delFlag", "updateTime");

            String[] selectionArgs = {familyId, type + "", "0"};
            MessagePush messagePush = super.getData(selection, selectionArgs);
            return messagePush;
        } else {
            return null;
        }
    }

    public MessagePush getParentsMessagePushByType(String userId, String familyId, int type) {
        // Both userId and familyId must be non-empty or null is returned; the match ignores the
        // device and has no ordering clause.
        if (!StringUtil.isEmpty(userId) && !StringUtil.isEmpty(familyId)) {
            String selection = String.format("%s=? and %s=? and %s=? and %s=?",
                    "userId", "familyId", "type",
                    "delFlag");

            String[] selectionArgs = {userId, familyId, type + "", "0"};

            return super.getData(selection, selectionArgs);
        } else {
            return null;
        }
    }

    @Override
    public MessagePush getSingleData(Cursor cursor) {
        // setCommonEnd fills the base columns first, then this class's columns are read by name,
        // so every name here must match a key written in getContentValues.
        MessagePush data = new MessagePush();
        //父类字段
        setCommonEnd(cursor, data);
        //本类字段
        data.setPushId(cursor.getString(cursor.getColumnIndex("pushId")));
        data.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        data.setType(cursor.getInt(cursor.getColumnIndex("type")));
        data.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        data.setUid(cursor.getString(cursor.getColumnIndex("uid")));
        data.setTaskId(cursor.getString(cursor.getColumnIndex("taskId")));
        data.setAuthorizedId(cursor.getInt(cursor.getColumnIndex("authorizedId")));
        data.setIsPush(cursor.getInt(cursor.getColumnIndex("isPush")));
        data.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
        data.setEndTime(cursor.getString(cursor.getColumnIndex("endTime")));
        data.setWeek(cursor.getInt(cursor.getColumnIndex("week")));
        data.setDay(cursor.getInt(cursor.getColumnIndex("day")));
        return data;
    }

    /**
     * Returns every non-deleted row for the user, family and type, across all devices.
     */
    public List<MessagePush> getUserMessagePushesByType(String userId, String familyId, int type) {
        String selection = String.format("%s=? and %s=? and %s=? and %s=?",
                "userId", "familyId", "type",
                "delFlag");

        String[] selectionArgs = {userId, familyId, type + "", "0"};

        return super.getListData(selection, selectionArgs);
    }

    @Override
    public void insertData(MessagePush data) {
        // The pushId and userId pair forms the selection that is passed to the base insert
        // together with the record.
        String selection = String.format("%s=? and %s=?", "pushId", "userId");
        String[] selectionArgs = {data.getPushId(), data.getUserId()};
        super.insertData(data, selection, selectionArgs);
        //绑定添加推送
        if (data.getType() == 11) {
            MyLogger.hlog().i("MessagePush:" + data);
            if (data.getDelFlag() == 0) {
                if (!StringUtil.isEmpty(data.getFamilyId()) && data.getFamilyId().equals(FamilyManager.getCurrentFamilyId())) {
                    AlarmHelper.setEnergyRemindAlarm(ViHomeApplication.getContext(), true);
                }
            }
        }
    }

    /**
     * 查询智能锁推送
     *
     * @param familyId     家庭id
     * @param deviceId     设备HomeMate Id
     * @param authorizedId 授权id
     * @return
     */
    public MessagePush selLockMessagePush(String familyId, String deviceId, int authorizedId, int type) {

        // Like the type lookup but also matched on authorizedId, excluding deleted rows and
        // preferring the newest updateTime; e.g. authorizedId 5 and type 2 are bound as "5" and
        // "2".
        String selection = String.format("%s=? and %s=? and %s=? and %s=? and %s=? order by %s desc",
                "familyId", "taskId",
                "authorizedId", "type", "delFlag"
                , "updateTime");
        String[] selectionArgs = {familyId, deviceId, authorizedId + "", type + "", "0"};
        return super.getData(selection, selectionArgs);
    }
}
