/*
 * Keeps a local table of door-lock users and a log of their changes in step with what the lock
 * reports. Static methods insert or delete a DoorUserBind row and write DataModifyRecord entries
 * under the key "uid|doorUserId|uniqueId". An instance carries one item/value pair, such as "fp2"
 * and a display name. The instance updateDoorUser methods write that pair into the matching
 * credential field and log it. Callers set item and value before calling those methods, because
 * dispatch reads item and an existing user is updated through item.startsWith.
 */
package com.zenlavex.homemate.model.lock.c1;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.DataModifyRecord;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DataModifyRecordDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEvent;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static members keep no state; each instance holds only the item/value pair it was given, so one
 * instance serves one credential change.
 */
public class LocalDoorUserUpdateHelper {

    /**
     * Credential kinds are chosen by prefix, so "fp3" and any other item beginning with "fp" take
     * the fingerprint path.
     */
    public static final String ITEM_START_FP = "fp";
    public static final String ITEM_START_PWD = "pwd";
    public static final String ITEM_START_RF = "rf";

    /**
     * item names the field being changed, e.g. "fp1", "pwd2", "rf1", "name" or "userId"; value is
     * the text stored there.
     */
    public String item;
    public String value;

    public void setItem(String item) {
        this.item = item;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * When bindId is null or empty, the composite key becomes the bindId, e.g. uid "abc", door
     * user 3, unique id 7 gives "abc|3|7". A null extAddr is stored as "". The new row has delFlag
     * 0 and equal create and update times.
     */
    public static void addDoorUser(String uid, String extAddr, String bindId, int doorUserId, String userName, int uniqueId, int modifyRecord) {
        DoorUserBind doorUserBind = new DoorUserBind();
        doorUserBind.setBindId(TextUtils.isEmpty(bindId) ? getDataModifyRecordUniqueId(uid, doorUserId, uniqueId) : bindId);
        doorUserBind.setUid(uid);
        doorUserBind.setExtAddr(extAddr == null ? "" : extAddr);
        doorUserBind.setAuthorizedId(doorUserId);
        doorUserBind.setName(userName);
        doorUserBind.setUniqueId(uniqueId);
        doorUserBind.setModifiedRecord(modifyRecord);
        doorUserBind.setDelFlag(0);
        doorUserBind.setCreateTime(System.currentTimeMillis());
        doorUserBind.setUpdateTime(doorUserBind.getCreateTime());
        DoorUserBindDao.getInstance().insertData(doorUserBind);
    }

    /**
     * Logs one credential change for a door user and returns the record. dataModifyType 1 is used
     * for updates in this code and 2 for a user deletion. The param field carries the lock's
     * extAddr, looked up from uid.
     */
    public static DataModifyRecord addDoorUserRecord(String uid, String item, String value, int doorUserId, int uniqueId, int modifyRecord, int dataModifyType) {
        String extAddr = DeviceDao.getInstance().getExtAddrByUid(uid);
        MyLogger.kLog().d("uid:" + uid + ",extAddr:" + extAddr + ",item:" + item + ",value:" + value + ",doorUserId:" + doorUserId + ",uniqueId:" + uniqueId
                + ",modifyRecord:" + modifyRecord + ",dataModifyType:" + dataModifyType);
        DataModifyRecord dataModifyRecord = new DataModifyRecord();
        String itemUniqueId = getDataModifyRecordUniqueId(uid, doorUserId, uniqueId);
        dataModifyRecord.setDataType("C1DoorUser");
        dataModifyRecord.setUid(uid);
        dataModifyRecord.setParam(extAddr);
        dataModifyRecord.setItemUniqueId(itemUniqueId);
        dataModifyRecord.setItem(item);
        dataModifyRecord.setValue(value);
        dataModifyRecord.setModifyType(dataModifyType);
        dataModifyRecord.setModifiedRecord(modifyRecord);
        dataModifyRecord.setFamilyId(FamilyManager.getCurrentFamilyId());
        DataModifyRecordDao dao = new DataModifyRecordDao();
        // A modifyRecord of zero or less skips the bulk update of earlier records under the same
        // key; the new record still stores that value.
        if (modifyRecord > 0) {
            dao.updateModifyRecord(itemUniqueId, modifyRecord);
        }
        // A deletion (type 2) calls delDataModifyRecord on the key before the new record is
        // written.
        if (dataModifyType == 2) {
            dao.delDataModifyRecord(itemUniqueId);
        }
        dao.insertOrUpdateData(dataModifyRecord);
        MyLogger.kLog().d("Finish addDoorUserRecord");
        return dataModifyRecord;
    }

    /**
     * The inverse of this format is read by getDoorUserId and getDoorUserUniqueId, which split on
     * the pipe.
     */
    public static String getDataModifyRecordUniqueId(String uid, int doorUserId, int uniqueId) {
        return uid + "|" + doorUserId + "|" + uniqueId;
    }

    /**
     * Splits on a literal pipe (escaped for the regex). "abc|3|7" gives 3; a key with fewer than
     * three parts gives -1, and a non-numeric second part throws NumberFormatException.
     */
    public static int getDoorUserId(String itemUniqueId) {
        String[] array = itemUniqueId.split("\\|");
        if (array.length >= 3) {
            String doorUserId = array[1];
            return Integer.valueOf(doorUserId);
        }
        return -1;
    }

    /**
     * Same parsing as getDoorUserId but takes the third part, so "abc|3|7" gives 7.
     */
    public static int getDoorUserUniqueId(String itemUniqueId) {
        String[] array = itemUniqueId.split("\\|");
        if (array.length >= 3) {
            String uniqueId = array[2];
            return Integer.valueOf(uniqueId);
        }
        return -1;
    }

    /**
     * Removes the row first, then logs a type 2 record whose item is "authorizedId" and whose
     * value is the door user id as text, e.g. "3".
     */
    public static void delDoorUser(String uid, int doorUserId, int uniqueId, int modifyRecord) {
        DoorUserBindDao.getInstance().delDoorUser(uid, doorUserId);
        addDoorUserRecord(uid, "authorizedId", doorUserId + "", doorUserId, uniqueId, modifyRecord, 2);
    }

    /**
     * Collapses the list to the highest modifiedRecord per key before one bulk update, e.g. (k,4),
     * (k,9), (k,6) becomes k=9. An empty list writes nothing.
     */
    public static void updateDataModifyRecord(List<DataModifyRecord> dataModifyRecords) {
        if (CollectionUtils.isNotEmpty(dataModifyRecords)) {
            Map<String, Integer> recordMap = new HashMap<>(dataModifyRecords.size());
            for (DataModifyRecord dataModifyRecord : dataModifyRecords) {
                String itemUniqueId = dataModifyRecord.getItemUniqueId();
                int modifyRecord = dataModifyRecord.getModifiedRecord();
                // An equal or lower modifiedRecord for a key already seen is ignored.
                if (!recordMap.containsKey(itemUniqueId) || recordMap.get(itemUniqueId) < modifyRecord) {
                    recordMap.put(itemUniqueId, modifyRecord);
                }
            }
            MyLogger.kLog().d("更新本地门锁用户修改记录：" + recordMap);
            DataModifyRecordDao dao = new DataModifyRecordDao();
            dao.updateModifyRecords(recordMap);
            recordMap.clear();
        }
    }

    /**
     * 更新本地门锁用户
     *
     * @param event 更新的事件
     * @return 本地已存在的门锁用户，新增用户时为null
     */
    public DoorUserBind updateDoorUser(BaseLockEvent event) {
        // Looks the user up by lock uid, door user id and unique id together.
        String extAddr = DeviceDao.getInstance().getExtAddrByUid(event.getUid());
        DoorUserBind doorUserBind = DoorUserBindDao.getInstance().getDoorUser(event.getUid(), event.getUserId(), event.getUniqueId());
        // No local user yet: a row is created with an empty name and the composite key as bindId.
        // The row holds no credential value; item and value reach only the change record below.
        // The method then returns null.
        if (null == doorUserBind) {
            addDoorUser(event.getUid(), extAddr, "", event.getUserId(), "", event.getUniqueId(), event.getModifiedRecord());
        } else {
            // An existing user is changed in memory first, so the returned object shows the new
            // value. updateFingerprint then writes the same item/value to storage.
            updateDoorUser(doorUserBind);
            DoorUserBindDao.getInstance().updateFingerprint(event.getUid(), event.getUserId(), event.getUniqueId()
                    , event.getModifiedRecord(), item, value);
        }
        // Runs for both new and existing users, always as type 1, with the event's modifiedRecord.
        addDoorUserRecord(event.getUid(), item, value, event.getUserId(), event.getUniqueId(), event.getModifiedRecord(), 1);
        return doorUserBind;
    }

    /**
     * 门锁事件更新门锁用户
     *
     * @param uid          门锁uid
     * @param doorUserBind 需要更新的用户
     */
    public void updateDoorUser(String uid, DoorUserBind doorUserBind) {
        // Unlike the event-based overload, this takes ids and modifiedRecord from the given row.
        // It does not rewrite earlier records under the same key, and a null row or null item
        // returns before any write.
        if (null == doorUserBind) {
            MyLogger.hlog().e("door user is null, cancel update user...");
            return;
        }
        if (item == null) {
            MyLogger.kLog().w("item is null,fail to update doorUserBind");
            return;
        }
        String extAddr = DeviceDao.getInstance().getExtAddrByUid(uid);
        // Writes item/value to storage only; the in-memory doorUserBind is left unchanged here.
        DoorUserBindDao.getInstance().updateFingerprint(uid, doorUserBind.getAuthorizedId(), doorUserBind.getUniqueId()
                , doorUserBind.getModifiedRecord(), item, value);
        DataModifyRecord dataModifyRecord = new DataModifyRecord();
        dataModifyRecord.setDataType("C1DoorUser");
        dataModifyRecord.setUid(uid);
        dataModifyRecord.setParam(extAddr);
        dataModifyRecord.setItemUniqueId(getDataModifyRecordUniqueId(uid, doorUserBind.getAuthorizedId(), doorUserBind.getUniqueId()));
        dataModifyRecord.setItem(item);
        dataModifyRecord.setValue(value);
        dataModifyRecord.setFamilyId(FamilyManager.getCurrentFamilyId());
        dataModifyRecord.setModifyType(1);
        dataModifyRecord.setModifiedRecord(doorUserBind.getModifiedRecord());
        DataModifyRecordDao dao = new DataModifyRecordDao();
        dao.insertOrUpdateData(dataModifyRecord);
    }

    /**
     * Prefix checks run before the exact "name" and "userId" checks. Anything else falls back to
     * fingerprint 1, e.g. "pwd2" sets pwd2 and "nickname" sets fp1.
     */
    private void updateDoorUser(DoorUserBind doorUserBind) {
        if (item.startsWith(ITEM_START_FP)) {
            setFp(doorUserBind);
        } else if (item.startsWith(ITEM_START_PWD)) {
            setPwd(doorUserBind);
        } else if (item.startsWith(ITEM_START_RF)) {
            setRf(doorUserBind);
        } else if ("name".equals(item)) {
            doorUserBind.setName(value);
        } else if ("userId".equals(item)) {
            // This sets the userId field, which is separate from the authorizedId used as the door
            // user id in keys.
            doorUserBind.setUserId(value);
        } else {
            //未知条目按指纹处理
            setFp(doorUserBind);
        }
    }

    /**
     * Only exact "fp1" to "fp4" pick their own slot; "fp5" or any unknown item writes fp1 and logs
     * a warning.
     */
    private void setFp(DoorUserBind doorUserBind) {
        if (StringUtil.isEqual("fp1", item)) {
            doorUserBind.setFp1(value);
        } else if (StringUtil.isEqual("fp2", item)) {
            doorUserBind.setFp2(value);
        } else if (StringUtil.isEqual("fp3", item)) {
            doorUserBind.setFp3(value);
        } else if (StringUtil.isEqual("fp4", item)) {
            doorUserBind.setFp4(value);
        } else {
            MyLogger.kLog().w("设置指纹参数，找不到约定的指纹参数，使用指纹1。item:" + item + ",value:" + value);
            doorUserBind.setFp1(value);
        }
    }

    /**
     * Only "pwd1" and "pwd2" are matched; any other item writes pwd1.
     */
    private void setPwd(DoorUserBind doorUserBind) {
        if (StringUtil.isEqual("pwd1", item)) {
            doorUserBind.setPwd1(value);
        } else if (StringUtil.isEqual("pwd2", item)) {
            doorUserBind.setPwd2(value);
        } else {
            MyLogger.kLog().w("设置密码参数，找不到约定的密码参数，使用密码1。item:" + item + ",value:" + value);
            doorUserBind.setPwd1(value);
        }
    }

    /**
     * Only "rf1" and "rf2" are matched; any other item writes rf1.
     */
    private void setRf(DoorUserBind doorUserBind) {
        if (StringUtil.isEqual("rf1", item)) {
            doorUserBind.setRf1(value);
        } else if (StringUtil.isEqual("rf2", item)) {
            doorUserBind.setRf2(value);
        } else {
            MyLogger.kLog().w("设置RF卡参数，找不到约定的RF卡参数，使用RF卡1。item:" + item + ",value:" + value);
            doorUserBind.setRf1(value);
        }
    }

    public String getItem() {
        return item;
    }

    public String getValue() {
        return value;
    }

    /**
     * Null-safe, unlike the dispatch in updateDoorUser. RemoveDoorValidationInformation uses it to
     * choose the fingerprint path.
     */
    public boolean isFp() {
        return item != null && item.startsWith(ITEM_START_FP);
    }

    public boolean isPwd() {
        return item != null && item.startsWith(ITEM_START_PWD);
    }
}
