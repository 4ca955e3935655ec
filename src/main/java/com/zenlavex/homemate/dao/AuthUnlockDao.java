/*
 * Stores and queries authorised-unlock grants in the authorizedUnlock table, each row tied to a
 * device by deviceId and to a slot by authorizedId. Deletes target one grant, a whole device
 * (optionally only slots 26 to 30), a grant id or a uid, and lookups return grants with
 * authorizeStatus 0, newest createTime first. getTemporaryAvailableAuthsByDeviceId joins this
 * table with doorUserBind under DBHelper.LOCK, reads each joined row both as a grant and as a
 * bind, and keeps one valid grant per authorizedId. isAvailableData is the shared validity test on
 * time window, status and unlock count, and is9113LockAvailableData adds a door-user check to it.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthUnlockDao extends AbstractBaseDao<AuthUnlockData> {

    /**
     * Created eagerly and shared; the constructor stays public, so separate instances can also
     * exist, each setting the same table name.
     */
    public static AuthUnlockDao ourInstance = new AuthUnlockDao();

    public AuthUnlockDao() {
        tableName = "authorizedUnlock";
    }

    public static AuthUnlockDao getInstance() {
        return ourInstance;
    }

    public void delAuthUnlock(AuthUnlockData authUnlock) {
        // A null grant is ignored; otherwise both deviceId and authorizedUnlockId must match, so a
        // grant with the same id on another device is kept.
        if (authUnlock == null)
            return;
        String where = String.format("%s=? and %s=? ", "deviceId", "authorizedUnlockId");
        super.deleteData(where, new String[]{authUnlock.getDeviceId(), authUnlock.getAuthorizedUnlockId()});
    }

    /**
     * 删除设备授权的蓝牙解锁
     *
     * @param deviceId                 设备Id
     * @param containsAuthorizedRecord 为true时只删除authorizedId在26~30之间的授权记录，否则删除该设备的所有记录
     */
    public void delAuthUnlock(String deviceId, boolean containsAuthorizedRecord) {
        // A null or empty device id returns without deleting anything.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        String where = String.format("%s=?", "deviceId");
        String[] selectionArgs = new String[]{deviceId};
        // The range is inclusive: with the flag set, authorizedId 26 and 30 are deleted while 25
        // and 31 are kept; without it every row of the device goes.
        if (containsAuthorizedRecord) {
            //只删除authorizedId在26~30之间的授权记录
            where = String.format("%s=? and %s >= ? and %s <= ?", "deviceId", "authorizedId"
                    , "authorizedId");
            selectionArgs = new String[]{deviceId, "26", "30"};
        }
        super.deleteData(where, selectionArgs);
    }

    public void delAuthUnlockByAuthorizedUnlockId(String authUnlockId) {
        // A null or empty id returns without deleting.
        if (StringUtil.isEmpty(authUnlockId)) {
            return;
        }
        String selection = String.format("%s=? ", "authorizedUnlockId");
        super.deleteData(selection, new String[]{authUnlockId});
    }

    /**
     * 删除蓝牙解锁
     *
     * @param uid uid
     */
    public void delAuthUnlockByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // The uid is logged before the delete so bulk removals leave a trace.
        MyLogger.kLog().w("Delete authunlock data by " + uid);
        String where = String.format("%s=? ", "uid");
        super.deleteData(where, new String[]{uid});
    }

    public AuthUnlockData getAuthUnlockData(String authUnlockId) {
        // Matches on authorizedUnlockId only, with no deviceId, status or delFlag filter.
        String where = String.format("%s=?", "authorizedUnlockId");
        return super.getData(where, new String[]{authUnlockId});
    }

    public AuthUnlockData getAvailableAuth(int authorizedId, String deviceId) {
        // The ORDER BY clause is carried inside the selection text, so the inherited getData sees
        // matching rows newest createTime first.
        String selection = String.format("%s=? and %s=? and %s=? order by %s desc"
                , "authorizedId", "deviceId", "authorizeStatus", "createTime");
        // authorizedId is turned into text with + "" to fit the String array; "0" is the
        // authorizeStatus that isAvailableData also treats as active.
        return super.getData(selection, new String[]{authorizedId + "", deviceId, "0"});
    }

    public AuthUnlockData getAvailableAuth(String deviceId) {
        String selection = String.format("%s=? and %s=? order by %s desc"
                , "deviceId", "authorizeStatus", "createTime");
        return super.getData(selection, new String[]{deviceId, "0"});
    }

    /**
     * Returns every status-0 grant of the device, newest first; time window and unlock count are
     * not checked here, unlike isAvailableData.
     */
    public List<AuthUnlockData> getAvailableAuths(String deviceId) {
        String selection = String.format("%s=? and %s=? order by %s desc"
                , "deviceId", "authorizeStatus", "createTime");
        return super.getListData(selection, new String[]{deviceId, "0"});
    }

    @Override
    public void insertData(AuthUnlockData authUnlockData) {
        // Writes go through the inherited replaceData instead of the keyed insertData used by the
        // other DAOs here.
        super.replaceData(authUnlockData);
    }

    @Override
    public ContentValues getContentValues(AuthUnlockData authUnlockData) {
        // Uses getBaseContentValues, so uid, userName, delFlag and long times are written;
        // setCommonEnd reads them back in getSingleData.
        ContentValues contentValues = getBaseContentValues(authUnlockData);
        contentValues.put("authorizedUnlockId", authUnlockData.getAuthorizedUnlockId());
        contentValues.put("deviceId", authUnlockData.getDeviceId());
        contentValues.put("authorizedId", authUnlockData.getAuthorizedId());
        contentValues.put("phone", authUnlockData.getPhone());
        contentValues.put("time", authUnlockData.getTime());
        contentValues.put("number", authUnlockData.getNumber());
        contentValues.put("startTime", authUnlockData.getStartTime());
        contentValues.put("unlockNum", authUnlockData.getUnlockNum());
        contentValues.put("authorizeStatus", authUnlockData.getAuthorizeStatus());
        contentValues.put("isSmsResend", authUnlockData.getIsSmsResend());
        contentValues.put("authorizer", authUnlockData.getAuthorizer());
        return contentValues;
    }

    @Override
    public AuthUnlockData getSingleData(Cursor cursor) {
        AuthUnlockData authUnlockData = new AuthUnlockData();
        setCommonEnd(cursor, authUnlockData);
        authUnlockData.setAuthorizedUnlockId(cursor.getString(cursor.getColumnIndex("authorizedUnlockId")));
        authUnlockData.setAuthorizedId(cursor.getInt(cursor.getColumnIndex("authorizedId")));
        authUnlockData.setAuthorizeStatus(cursor.getInt(cursor.getColumnIndex("authorizeStatus")));
        authUnlockData.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        authUnlockData.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
        authUnlockData.setTime(cursor.getInt(cursor.getColumnIndex("time")));
        authUnlockData.setUnlockNum(cursor.getInt(cursor.getColumnIndex("unlockNum")));
        authUnlockData.setStartTime(cursor.getInt(cursor.getColumnIndex("startTime")));
        authUnlockData.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        authUnlockData.setIsSmsResend(cursor.getInt(cursor.getColumnIndex("isSmsResend")));
        authUnlockData.setAuthorizer(cursor.getString(cursor.getColumnIndex("authorizer")));
        return authUnlockData;
    }

    /**
     * 根据设备Id获取所有授权
     *
     * @param doorUserBinds 不为null时，把对应的门锁用户绑定加入其中
     * @param extAddr       设备Id
     */
    public List<AuthUnlockData> getTemporaryAvailableAuthsByDeviceId(List<DoorUserBind> doorUserBinds, String extAddr) {
        // The result is never null: an unknown device gives an empty list.
        List<AuthUnlockData> authUnlockDatas = new ArrayList<>();
        //查询设备的Mac地址
        Device device = DeviceDao.getInstance().getDevice(extAddr);
        if (device == null) {
            return authUnlockDatas;
        }
        // One list holds both grant ids and bind ids, so a repeat of either is skipped.
        List<String> bindIds = new ArrayList<String>();//已加入的authorizedUnlockId与bindId列表
        // Holds the grant currently kept for each authorizedId, so at most one grant per slot ends
        // up in the result.
        Map<Integer, AuthUnlockData> authorizedIds = new HashMap<Integer, AuthUnlockData>(); // 存放authorizedId
        // Map集合 中， key是 authorizedId
        Cursor cursor = null;
        if (!StringUtil.isEmpty(extAddr)) { // 如果deviceId不为空
            DoorUserBindDao doorUserBindDao = DoorUserBindDao.getInstance();
            // DBHelper.LOCK is the same lock releaseDB takes, so the shared database is not closed
            // while this query and its cursor are in use.
            synchronized (DBHelper.LOCK) {
                try {
                    StringBuffer sqlBufer = new StringBuffer();
                    // The finished SQL joins doorUserBind with this table on authorizedId, uid and
                    // delFlag, requires authorizeStatus 0, deviceId equal to the first bound
                    // value, doorUserBind.extAddr equal to the second, authorizedId between 26 and
                    // 30 and delFlag 0, and orders by createTime ascending.
                    String sql = sqlBufer.append("SELECT * FROM %s,%s WHERE").append(" %s.%s").append(" = %s.%s")
                            .append(" AND %s.%s").append(" = %d").append(" AND %s.%s").append(" = ? AND %s.%s").append(" = ?")
                            .append(" AND %s.%s").append(" >= %d").append(" and %s.%s").append(" <=%d").append(" AND %s.%s").append(" = %s.%s")
                            .append(" AND %s.%s").append(" = %s.%s").append(" AND %s.%s").append(" = %d").append(" ORDER BY %s.%s")
                            .toString();
                    // Arguments must follow the %s and %d slots exactly; the integers 0, 26, 30
                    // and 0 fill the four %d slots, while only the two ids are bound.
                    String formateSql = String.format(sql, "doorUserBind", tableName, "doorUserBind"
                            , "authorizedId", tableName, "authorizedId"
                            , tableName, "authorizeStatus", 0
                            , tableName, "deviceId", "doorUserBind", "extAddr"
                            , tableName, "authorizedId", 26
                            , tableName, "authorizedId", 30
                            , tableName, "uid", "doorUserBind", "uid"
                            , tableName, "delFlag", "doorUserBind", "delFlag"
                            , tableName, "delFlag", 0
                            , tableName, "createTime");
                    // extAddr is bound as this table's deviceId and the looked-up device's extAddr
                    // as doorUserBind.extAddr.
                    cursor = getDB().rawQuery(formateSql, new String[]{extAddr, device.getExtAddr()});
                    while (cursor.moveToNext()) {
                        AuthUnlockData data = getSingleData(cursor);
                        // A joined row is kept only if it has a grant id and passes
                        // isAvailableData, which drops expired, disabled or used-up grants.
                        if (data != null && !TextUtils.isEmpty(data.getAuthorizedUnlockId()) && isAvailableData(data)) {
                            // The same cursor row is read a second time, now as a DoorUserBind.
                            DoorUserBind bind = doorUserBindDao.getSingleData(cursor);
                            // A grant id already taken is skipped, so a grant joined to several
                            // binds contributes only its first bind.
                            if (bind != null && !TextUtils.isEmpty(bind.getBindId()) && !bindIds.contains(data.getAuthorizedUnlockId())) {
                                bindIds.add(data.getAuthorizedUnlockId());
                                // Example for one slot: grant A with updateTime 100 is kept; grant
                                // B with updateTime 200 then replaces A, while B with updateTime
                                // 50 is skipped; on equal updateTime the later row wins.
                                Integer key = data.getAuthorizedId();
                                if (authorizedIds.containsKey(key)) { // 已经包含某个key
                                    AuthUnlockData olddata = authorizedIds.get(key); // 获取该key对应的 数据
                                    if (olddata.getUpdateTime() > data.getUpdateTime()) {
                                        // Skipping here also skips collecting this row's bind.
                                        continue;
                                    } else {
                                        // 旧的更新时间不大于新的更新时间,则移除旧值
                                        authUnlockDatas.remove(olddata);
                                    }
                                }
                                // 通过put方法，新的值 data 会覆盖旧的值 olddata
                                authorizedIds.put(data.getAuthorizedId(), data);
                                // 加入到列表中
                                authUnlockDatas.add(data);
                                //如果返回值不为NULL，则把bind加入到返回集合中
                                if (doorUserBinds != null && !bindIds.contains(bind.getBindId())) {
                                    bindIds.add(bind.getBindId());
                                    doorUserBinds.add(bind);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors are logged, not thrown, so the caller gets whatever was collected
                    // before the failure.
                    MyLogger.kLog().e(e);
                } finally {
                    // The cursor is closed in finally, still inside the lock.
                    DBHelper.closeCursor(cursor);
                }
            }
            bindIds.clear();
        }

        return authUnlockDatas;
    }

    /**
     * 授权有效且对应的门锁用户存在
     *
     * @param data 授权数据
     */
    public boolean is9113LockAvailableData(AuthUnlockData data) {
        // Adds to isAvailableData the requirement that DoorUserDao finds a door user for the
        // grant's deviceId and authorizedId.
        boolean isLock9 = isAvailableData(data)
                && null != DoorUserDao.getInstance().getDoorUser(data.getDeviceId(), data.getAuthorizedId());
        return isLock9;
    }

    /**
     * 判断授权是否有效：未过期、已启用且开锁次数未用完
     *
     * @param data 授权数据
     */
    public boolean isAvailableData(AuthUnlockData data) {
        if (data != null) {
            long startTime = data.getStartTime();
            int time = data.getTime();
            // time is multiplied by 60 before being compared with elapsed getUTCTime minus
            // startTime; e.g. startTime 1000 and time 30 stay valid while that difference is under
            // 1800. number 0 means no unlock cap, otherwise number 3 allows unlockNum 0 to 2.
            if (DateUtil.getUTCTime() - startTime < time * 60
                    && data.getAuthorizeStatus() == 0
                    && (data.getNumber() == 0 || data.getNumber() > data.getUnlockNum())) {
                return true;
            }
        }
        return false;
    }

}
