/*
 * Stores and reads lock-user bindings in the "doorUserBind" table, where a row is located by
 * extAddr plus authorizedId, with authorizedId 1–25 treated as regular users and 26–30 as
 * temporary ones. Reads build where-clauses through ConcatUtil and turn rows into objects with
 * getSingleData, and full rows are written from getContentValues. Both insertData and
 * updateListData hold DBHelper.LOCK and send each record through updateDoorUserBind. That method
 * replaces temporary users wholesale and merges regular users column by column against the newest
 * local row, deciding by modifiedRecord and uniqueId. Deletion is either a hard delete by uid or a
 * soft delete that sets delFlag to 1.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.ble.utils.DoorUserBindHelper;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.model.lock.c1.LocalDoorUserUpdateHelper;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.ConcatUtil;
import com.zenlavex.homemate.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 门锁用户底层数据操作
 */

public class DoorUserBindDao extends AbstractBaseDao<DoorUserBind> {

    /**
     * Shared instance returned by getInstance; getAllUsers also reaches the per-type queries
     * through it.
     */
    public static DoorUserBindDao ourInstance = new DoorUserBindDao();

    /**
     * Both strings are built in the constructor after tableName is assigned, so the %s for the
     * table resolves to "doorUserBind".
     */
    public final String queryDoorUserBindSql;
    public final String updateDoorUserBindSql;

    public DoorUserBindDao() {
        tableName = "doorUserBind";
        // Selects only the four columns updateDoorUserBind compares, newest updateTime first, so
        // when several rows share an extAddr/authorizedId pair the most recently updated one is
        // read.
        queryDoorUserBindSql = String.format("SELECT %s,%s,%s,%s FROM %s WHERE %s = ? AND %s = ? ORDER BY %s DESC",
                "bindId", "updateTime", "modifiedRecord", "uniqueId", tableName,
                "extAddr", "authorizedId", "updateTime");
        // The same extAddr/authorizedId condition as the query, with the same argument order, so
        // one args array serves both.
        updateDoorUserBindSql = String.format("%s = ? AND %s = ?",
                "extAddr", "authorizedId");
    }

    public static DoorUserBindDao getInstance() {
        return ourInstance;
    }

    /**
     * 删除门锁用户。
     *
     * @param uid 用户id
     */
    public void delDoorUser(String uid) {
        // An empty or null uid returns early, so this never issues a delete with an empty key.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // Hard delete of every row for this uid, across all locks and all authorizedIds.
        String sql = String.format(" %s = ?", "uid");
        String[] args = {uid};
        delelte(sql, args);
    }


    /**
     * 删除门锁用户验证信息
     *
     * @param uid          用户id
     * @param authorizedId 授权id
     * @param column       当前删除字段
     * @param name         当前删除字段名称
     */
    public void delValidationInformation(String uid, int authorizedId, String column, String name) {
        // Nothing happens when uid or column is empty.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(column)) {
            return;
        }
        MyLogger.kLog().d("Start to delete validation");
        String sql = String.format(" %s = ? AND %s = ?", "uid", "authorizedId");
        String[] args = new String[]{uid, authorizedId + ""};

        ContentValues values = new ContentValues();
        // The row is kept; only the named credential column is overwritten with name, and
        // modifiedRecord is left unchanged.
        values.put(column, name);
        updateColumn(values, sql, args);

        MyLogger.kLog().d("Finish delete validation");
    }

    /**
     * 删除门锁用户。
     *
     * @param uid          用户id
     * @param authorizedId 即id
     */
    public void delDoorUser(String uid, int authorizedId) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // Hard delete limited to one uid/authorizedId pair.
        String sql = String.format(" %s = ? AND %s = ?", "uid", "authorizedId");
        String[] args = {uid, authorizedId + ""};
        delelte(sql, args);
    }

    /**
     * 将门锁用户标记删除
     *
     * @param extAddr      设备标识
     * @param authorizedId 即id
     */
    public void deleteDoorUser(String extAddr, int authorizedId) {
        // Soft delete: the row stays and delFlag becomes 1; the values follow placeholder order
        // (flag value, extAddr, authorizedId).
        String[] args = new String[]{"1", extAddr, authorizedId + ""};
        String deleteSql = String.format(
                "UPDATE %s SET %s= ? where %s =? and %s =? ", tableName, "delFlag", "extAddr", "authorizedId");
        super.executeSql(deleteSql, args);
    }

    /**
     * 通过设备标识删除门锁用户
     *
     * @param extAddr       设备标识
     * @param deleteForeign true只删除临时用户(26-30)
     */
    public void deleteDoorUserByExtAddr(String extAddr, boolean deleteForeign) {
        String[] args = new String[]{"1", extAddr};
        String sql = String.format("UPDATE %s SET %s= ? where %s =? ",
                tableName, "delFlag", "extAddr");
        // With deleteForeign only authorizedId 26 through 30 inclusive are flagged; otherwise
        // every row of the lock is flagged.
        if (deleteForeign) {
            args = new String[]{"1", extAddr, 26 + "", 30 + ""};
            sql = String.format("UPDATE %s SET %s= ? where %s =? and %s >= ? and %s <= ?",
                    tableName, "delFlag", "extAddr",
                    "authorizedId", "authorizedId");
        }
        super.executeSql(sql, args);
    }

    /**
     * 获取所有用户（1-25 普通用户，26-30，临时用户）
     *
     * @param extAddr
     * @return
     */
    public List<DoorUserBind> getAllUsers(String extAddr) {
        // Regular users come first, then temporary ones; either part may be empty, and the result
        // is a new list that is never null.
        List<DoorUserBind> normalDoorUser = getInstance().getDoorUsers(extAddr);
        List<DoorUserBind> tempDoorUser = getInstance().getTempDoorUsers(extAddr);

        List<DoorUserBind> doorUsers = new ArrayList<DoorUserBind>();
        if (!CollectionUtils.isEmpty(normalDoorUser)) {
            doorUsers.addAll(normalDoorUser);
        }
        if (!CollectionUtils.isEmpty(tempDoorUser)) {
            doorUsers.addAll(tempDoorUser);
        }
        return doorUsers;
    }

    /**
     * 通过ExtAddr获取所有未删除门锁用户
     *
     * @param extAddr 设备标识
     * @return
     */
    public List<DoorUserBind> getDoorUsers(String extAddr) {
        // Restricts to authorizedId 1–25 and, below, to rows created after the device's own create
        // time, so bindings older than the current device record are left out.
        String whereClause = ConcatUtil.getSelectSql("extAddr") + " and " +
                ConcatUtil.getBetweenSql("authorizedId", 1, 25);
        Device d = DeviceDao.getInstance().getDeviceByColumn("extAddr", extAddr);
        whereClause += " and " + ConcatUtil.getGreaterSql("createTime", DeviceUtil.getDeviceCreateTime(d));
        String[] values = new String[]{extAddr};
        // Ordered by creation time, then by authorizedId for rows created at the same moment.
        whereClause += " order by " +
                "createTime" + " asc ," +
                "authorizedId" + " asc ";
        return getListData(whereClause, values);

    }

    /**
     * 通过ExtAddr获取所有未删除临时门锁用户.
     *
     * @param extAddr 设备标识
     * @return
     */
    public List<DoorUserBind> getTempDoorUsers(String extAddr) {
        // Temporary users come from AuthUnlockDao, not from this table; the list is filled in
        // place and stays empty when no device has this extAddr.
        List<DoorUserBind> doorUserBinds = new ArrayList<>();
        Device device = DeviceDao.getInstance().getDeviceByColumn("extAddr", extAddr);
        if (device != null) {
            AuthUnlockDao.getInstance().getTemporaryAvailableAuthsByDeviceId(doorUserBinds, device.getDeviceId());
        }
        return doorUserBinds;
    }

    /**
     * 获取所有有效门锁用户
     *
     * @param extAddr 设备标识
     * @return
     */
    public List<DoorUserBind> getValidUsers(String extAddr) {
        // Same 1–25 range as getDoorUsers but without the device create-time filter; invalid
        // entries are removed afterwards in memory.
        String whereClause = ConcatUtil.getSelectSql("extAddr") +
                " and " + ConcatUtil.getBetweenSql("authorizedId", 1, 25) +
                " order by createTime asc ,authorizedId asc ";
        String[] values = new String[]{extAddr};
        List<DoorUserBind> doorUsers = super.getListData(whereClause, values);
        if (!CollectionUtils.isEmpty(doorUsers)) {
            // Removing through the iterator lets the list shrink during the loop without a
            // ConcurrentModificationException.
            Iterator<DoorUserBind> it = doorUsers.iterator();
            while (it.hasNext()) {
                DoorUserBind doorUserBind = it.next();
                if (!DoorUserBindHelper.isValidUser(doorUserBind)) {
                    MyLogger.hlog().i("过滤无效用户:" + doorUserBind);
                    it.remove();
                }
            }
        }
        return doorUsers;
    }

    /**
     * 通过bindId获取门锁用户。
     *
     * @param bindId 绑定ID
     * @return
     */
    public DoorUserBind getDoorUser(String bindId) {
        String whereClause = ConcatUtil.getSelectSql("bindId");
        String[] values = new String[]{bindId};
        return super.getData(whereClause, values);
    }

    /**
     * 通过设备标识获取门锁用户。
     *
     * @param extAddr      设备标识
     * @param authorizedId 授权id
     * @return
     */
    public DoorUserBind getDoorUser(String extAddr, int authorizedId) {
        // When several rows share the pair, the most recently created one is returned; null when
        // none match.
        String whereClause = ConcatUtil.getSelectSql("extAddr", "authorizedId")
                + ConcatUtil.getDescOrderBySql("createTime");
        String[] values = new String[]{extAddr, authorizedId + ""};
        List<DoorUserBind> list = super.getListData(whereClause, values);
        if (!CollectionUtils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 通过uid获取门锁用户。
     *
     * @param uid          用户id
     * @param authorizedId id
     * @param uniqueId     唯一ID
     * @return
     */
    public DoorUserBind getDoorUser(String uid, int authorizedId, int uniqueId) {
        // Same newest-createTime rule, but keyed by the uid/authorizedId/uniqueId triple.
        String whereClause = ConcatUtil.getSelectSql("uid", "authorizedId", "uniqueId")
                + ConcatUtil.getDescOrderBySql("createTime");
        String[] values = new String[]{uid, authorizedId + "", uniqueId + ""};
        List<DoorUserBind> list = super.getListData(whereClause, values);
        if (!CollectionUtils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 通过设备标识和id获取门锁用户
     *
     * @param extAddr      设备标识
     * @param authorizedId 即id
     * @param time         只取该时间及之前创建的用户
     * @return
     */
    public DoorUserBind getDoorUser(String extAddr, int authorizedId, long time) {
        // Returns the newest binding created at or before time; for rows created at 100 and 200
        // with time 150, the row from 100 is returned.
        String whereClause = ConcatUtil.getSelectSql("extAddr", "authorizedId")
                + " AND "
                + ConcatUtil.getLessThanAndEqualSql("createTime", time)
                + ConcatUtil.getDescOrderBySql("createTime");
        String[] values = new String[]{extAddr, authorizedId + ""};
        List<DoorUserBind> list = super.getListData(whereClause, values);
        if (!CollectionUtils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 更新门锁用户字段
     *
     * @param uid          用户id
     * @param authorizedId 授权id
     * @param uniqueId     唯一ID
     * @param modifyRecord 更新modify
     * @param column       当前修改字段
     * @param newName      当前修改字段的新值
     */
    public void updateFingerprint(String uid, int authorizedId, int uniqueId, int modifyRecord, String column, String newName) {
        // Nothing happens when uid or column is empty.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(column)) {
            return;
        }
        String sql = String.format(" %s = ? AND %s = ? AND %s = ?", "uid", "authorizedId", "uniqueId");
        String[] args = new String[]{uid, authorizedId + "", uniqueId + ""};
        ContentValues values = new ContentValues();
        values.put(column, newName);
        //modifyRecord传-1时不更新modifiedRecord
        if (modifyRecord != -1) {
            // Any value other than -1, including 0, is written as the new modifiedRecord.
            values.put("modifiedRecord", modifyRecord);
        }
        // Updates every row that matches the uid/authorizedId/uniqueId triple.
        super.updateColumn(values, sql, args);
    }

    /**
     * 通过游标（cursor）获取门锁用户信息。
     *
     * @param cursor 游标(cursor)
     * @return
     */
    @Override
    public DoorUserBind getSingleData(Cursor cursor) {
        DoorUserBind bind = new DoorUserBind();
        // Base columns are filled by setCommonEnd before the table-specific columns below.
        setCommonEnd(cursor, bind);

        String extAddr = cursor.getString(cursor.getColumnIndex("extAddr"));
        int authorizedId = cursor.getInt(cursor.getColumnIndex("authorizedId"));
        String bindId = cursor.getString(cursor.getColumnIndex("bindId"));
        bind.setAuthorizedId(authorizedId);
        bind.setExtAddr(extAddr);
        bind.setBindId(bindId);
        bind.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        bind.setName(cursor.getString(cursor.getColumnIndex("name")));
        bind.setFp1(cursor.getString(cursor.getColumnIndex("fp1")));
        bind.setFp2(cursor.getString(cursor.getColumnIndex("fp2")));
        bind.setFp3(cursor.getString(cursor.getColumnIndex("fp3")));
        bind.setFp4(cursor.getString(cursor.getColumnIndex("fp4")));
        bind.setPwd1(cursor.getString(cursor.getColumnIndex("pwd1")));
        bind.setPwd2(cursor.getString(cursor.getColumnIndex("pwd2")));
        bind.setRf1(cursor.getString(cursor.getColumnIndex("rf1")));
        bind.setRf2(cursor.getString(cursor.getColumnIndex("rf2")));
        bind.setUniqueId(getInt(cursor, "uniqueId"));
        bind.setModifiedRecord(getInt(cursor, "modifiedRecord"));
        return bind;
    }


    /**
     * 获取C1门锁
     *
     * @param uid
     * @param authorizedId id
     * @return
     */

    public DoorUserBind getC1DoorUser(String uid, int authorizedId) {
        // Highest uniqueId wins, with ties broken by the newest createTime.
        String sql = ConcatUtil.getSelectSql("uid", "authorizedId") +
                ConcatUtil.getDescOrderBySql("uniqueId") + ",createTime desc";
        String[] values = new String[]{uid, authorizedId + ""};
        List<DoorUserBind> list = super.getListData(sql, values);
        if (!CollectionUtils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取C1门锁
     *
     * @param uid 用户ID id
     * @return
     */
    public List<DoorUserBind> getC1DoorUsers(String uid) {
        // Lookup by uid instead of extAddr, limited to authorizedId 1–25 and without the device
        // create-time filter.
        String whereClause = ConcatUtil.getSelectSql("uid") +
                " and " + ConcatUtil.getBetweenSql("authorizedId", 1, 25) +
                " order by " +
                "createTime" + " asc ," +
                "authorizedId" + " asc ";
        String[] values = new String[]{uid};
        return super.getListData(whereClause, values);

    }

    /**
     * 将门锁用户信息转换为ContentValues。
     *
     * @param data 门锁用户
     * @return
     */
    @Override
    public ContentValues getContentValues(DoorUserBind data) {
        // Builds a full row, including all credential columns; updateDoorUserBind passes this to
        // replace when it inserts or overwrites a whole row.
        ContentValues values = getBaseContentValues(data);
        values.put("bindId", data.getBindId());
        values.put("authorizedId", data.getAuthorizedId());
        values.put("name", data.getName());
        values.put("userId", data.getUserId());
        setDoorUserVerificationValue(values, data);
        values.put("extAddr", data.getExtAddr());
        values.put("uniqueId", data.getUniqueId());
        values.put("modifiedRecord", data.getModifiedRecord());
        return values;
    }

    /**
     * 设置用户验证信息
     *
     * @param values   ContentValues
     * @param doorUser
     */
    private void setDoorUserVerificationValue(ContentValues values, DoorUserBind doorUser) {
        // The eight credential columns (four fingerprint, two password, two RF) are kept in one
        // helper so full rows and the update-all branch write the same set.
        values.put("fp1", doorUser.getFp1());
        values.put("fp2", doorUser.getFp2());
        values.put("fp3", doorUser.getFp3());
        values.put("fp4", doorUser.getFp4());

        values.put("pwd1", doorUser.getPwd1());
        values.put("pwd2", doorUser.getPwd2());

        values.put("rf1", doorUser.getRf1());
        values.put("rf2", doorUser.getRf2());
    }

    /**
     * 保存或修改门锁用户信息。
     *
     * @param doorUserBind 门锁用户
     */
    @Override
    public void insertData(DoorUserBind doorUserBind) {
        // An authorizedId of zero or less is logged and dropped without touching the database.
        if (doorUserBind.getAuthorizedId() <= 0) {
            MyLogger.hlog().e("门锁id小于0:" + doorUserBind);
            return;
        }
        MyLogger.hlog().d("DoorUserBind:" + doorUserBind);
        //个性化保存的方法
        String[] args = new String[]{doorUserBind.getExtAddr(), doorUserBind.getAuthorizedId() + ""};
        // Holding DBHelper.LOCK keeps the read-compare-write in updateDoorUserBind from
        // interleaving with other writers on that lock; exceptions are logged and not passed to
        // the caller.
        synchronized (DBHelper.LOCK) {
            try {
                updateDoorUserBind(doorUserBind, queryDoorUserBindSql, updateDoorUserBindSql, args);
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 保存或修改门锁用户信息。
     *
     * @param uniqueIdFromCloud 门锁用户
     */
    @Override
    public long updateListData(List<DoorUserBind> uniqueIdFromCloud, String... conditions) {
        // Returns the largest updateTime among processed records, such as 9 for 5, 9 and 7; it is
        // 0 for a null or empty list or when every record is skipped.
        long maxUpdateTime = 0;
        if (uniqueIdFromCloud != null) {
            synchronized (DBHelper.LOCK) {
                try {
                    for (DoorUserBind doorUser : uniqueIdFromCloud) {
                        // Skipped records do not count toward maxUpdateTime.
                        if (doorUser.getAuthorizedId() <= 0) {
                            MyLogger.hlog().e("门锁id小于0:" + doorUser);
                            continue;
                        }
                        MyLogger.kLog().d(doorUser);
                        String[] args = new String[]{doorUser.getExtAddr(), doorUser.getAuthorizedId() + ""};
                        // The inner catch lets one failing record be logged while the rest are
                        // still saved; its updateTime still counts toward the maximum.
                        try {
                            updateDoorUserBind(doorUser, queryDoorUserBindSql, updateDoorUserBindSql, args);
                        } catch (Exception e) {
                            MyLogger.kLog().e(e);
                        }

                        maxUpdateTime = Math.max(maxUpdateTime, doorUser.getUpdateTime());
                    }
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                }
            }
            // Runs after the lock is released: for each record with a positive authorizedId, the
            // modify record keyed by uid, authorizedId and uniqueId is passed with the incoming
            // modifiedRecord to delDataModifyRecordOnSmallModifyRecord.
            DataModifyRecordDao dataModifyRecordDao = new DataModifyRecordDao();
            for (DoorUserBind doorUserBind : uniqueIdFromCloud) {
                if (doorUserBind.getAuthorizedId() > 0) {
                    dataModifyRecordDao.delDataModifyRecordOnSmallModifyRecord(
                            LocalDoorUserUpdateHelper.getDataModifyRecordUniqueId(doorUserBind.getUid(), doorUserBind.getAuthorizedId(), doorUserBind.getUniqueId()),
                            doorUserBind.getModifiedRecord()
                    );
                }
            }
        }
        return maxUpdateTime;
    }

    /**
     * 修改门锁用户信息。
     *
     * @param bind               门锁用户
     * @param queryDoorUserSql   用户查询语句
     * @param uModifyDoorUserSql 用户修改条件语句
     * @param args               修改条件值
     */
    private void updateDoorUserBind(DoorUserBind bind, String queryDoorUserSql, String uModifyDoorUserSql, String[] args) throws Exception {
        // Temporary users (26 and above) are written wholesale with replace, with no merge against
        // the local row.
        if (bind.getAuthorizedId() >= 26) {
            MyLogger.kLog().d("更新临时门锁用户，走数据库replace操作");
            getDB().replace(tableName, null, getContentValues(bind));
        } else {
            // The serial number pairs the start and finish log lines of one call.
            long st = AppTool.getSerial();
            MyLogger.kLog().d("--------Start to update doorUserBind(" + st + ")->" + bind);
            String updateTag = "";
            Cursor cursor = null;
            try {
                // No local row for the pair leads to the replace branch at the end; otherwise the
                // newest local row drives the merge.
                cursor = getDB().rawQuery(queryDoorUserSql, args);
                if (cursorMoveToFirst(cursor)) {
                    int modifiedRecordFromCloud = bind.getModifiedRecord();
                    int modifiedRecordFromLocal = getInt(cursor, "modifiedRecord");
                    int uniqueIdFromLocal = getInt(cursor, "uniqueId");
                    String bindIdFromLocal = getString(cursor, "bindId");

                    MyLogger.kLog().d("updateDoorUserBind()-bindIdFromLocal:" + bindIdFromLocal
                            + ",modifiedRecordFromLocal:" + modifiedRecordFromLocal + ",uniqueIdFromLocal:" + uniqueIdFromLocal);
                    String extAddr = bind.getExtAddr();
                    // Base columns are always written; extAddr only when non-empty, so an empty
                    // incoming value does not blank the stored one.
                    ContentValues values = getBaseContentValues(bind);
                    if (!TextUtils.isEmpty(extAddr)) {
                        values.put("extAddr", extAddr);
                    } else {
                        MyLogger.kLog().e("extAddr is empty,pls check data from.");
                    }

                    boolean isUniqueIdSame = uniqueIdFromLocal == bind.getUniqueId();
                    // Name is written when the incoming name is non-empty, or when uniqueId
                    // differs, in which case even an empty name overwrites the stored one.
                    if (!(TextUtils.isEmpty(bind.getName())) || !isUniqueIdSame) {
                        values.put("name", bind.getName());
                    }
                    if (!isUniqueIdSame) {
                        values.put("uniqueId", bind.getUniqueId());
                    }
                    // userId is overwritten on every update, whatever the modifiedRecord
                    // comparison gives.
                    values.put("userId", bind.getUserId());
                    // Credentials and modifiedRecord are written only if the incoming
                    // modifiedRecord is at least the local one or uniqueId changed. With local 5,
                    // incoming 3 and the same uniqueId the result is update-none: credentials
                    // stay, while base columns, name and userId are still written.
                    boolean updaAll = modifiedRecordFromCloud >= modifiedRecordFromLocal || !isUniqueIdSame;
                    if (!updaAll) {
                        updateTag = "update-none";
                        MyLogger.kLog().w("不更新门锁用户信息。doorUserBind:" + bind + ",modifiedRecordFromLocal:" + modifiedRecordFromLocal);
                    } else {
                        updateTag = "update-all";
                        values.put("modifiedRecord", bind.getModifiedRecord());
                        setDoorUserVerificationValue(values, bind);
                    }

                    // bindId is replaced only when the incoming one is non-empty and the local one
                    // is empty or contains "|".
                    if (!TextUtils.isEmpty(bind.getBindId()) &&
                            (TextUtils.isEmpty(bindIdFromLocal) || bindIdFromLocal.contains("|"))) {
                        values.put("bindId", bind.getBindId());
                        updateTag = updateTag + "-id";
                    }

                    // Applies to every row matching extAddr and authorizedId, not only the row
                    // that was read.
                    int updateCount = getDB().update(tableName, values, uModifyDoorUserSql, args);
                    MyLogger.kLog().d("更新的记录数量有：" + updateCount);
                } else {
                    getDB().replace(tableName, null, getContentValues(bind));
                    updateTag = "replace";
                }
            } finally {
                // Runs even when the query or update throws, so the cursor is closed and the
                // finish line is logged either way.
                closeCursor(cursor);
                MyLogger.kLog().d("--------Finish update doorUserBind(" + st + "),tag:" + updateTag);
            }
        }
    }
}
