/*
 * Reads and writes rows of the deviceStatus table, which hold per-device value1 to value4, online
 * and alarmType fields, through the inherited AbstractBaseDao helpers and one shared static
 * instance. Lookups start from a Device resolved through DeviceDao and fetch the stored row by
 * deviceId. For device types that do not use their own online flag, a device is reported online
 * when its uid belongs to a hub. Updates write the whole row back, keyed by statusId or deviceId,
 * so callers read a status, change fields and pass it to updDeviceStatus. Batch lookups build IN
 * lists of placeholders, and raw SQL runs under DBHelper.LOCK.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.SqlUtils;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.homemate.util.TimeConsumingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceStatusDao extends AbstractBaseDao<DeviceStatus> {

    /**
     * Shared instance returned by getInstance; the public constructor still allows separate
     * instances to be created.
     */
    public static DeviceStatusDao ourInstance = new DeviceStatusDao();

    public static DeviceStatusDao getInstance() {
        return ourInstance;
    }

    public DeviceStatusDao() {
        // Fixes the table that the inherited query and update helpers act on.
        tableName = "deviceStatus";
    }

    @Override
    public ContentValues getContentValues(DeviceStatus deviceStatus) {
        // Starts from the common columns set by the base class and adds every status column, so an
        // update built from these values rewrites all of them, not only the changed ones.
        ContentValues values = getBaseContentValues(deviceStatus);
        values.put("statusId", deviceStatus.getStatusId());
        values.put("deviceId", deviceStatus.getDeviceId());
        values.put("value1", deviceStatus.getValue1());
        values.put("value2", deviceStatus.getValue2());
        values.put("value3", deviceStatus.getValue3());
        values.put("value4", deviceStatus.getValue4());
        values.put("online", deviceStatus.getOnline());
        values.put("alarmType", deviceStatus.getAlarmType());
        return values;
    }

    @Override
    public DeviceStatus getSingleData(Cursor cursor) {
        DeviceStatus deviceStatus = new DeviceStatus();
        // Columns are read by name, so this also works on the joined cursor in getRgbwMainStatus
        // as long as these columns are present.
        deviceStatus.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        deviceStatus.setStatusId(cursor.getString(cursor.getColumnIndex("statusId")));
        deviceStatus.setValue1(cursor.getInt(cursor.getColumnIndex("value1")));
        deviceStatus.setValue2(cursor.getInt(cursor.getColumnIndex("value2")));
        deviceStatus.setValue3(cursor.getInt(cursor.getColumnIndex("value3")));
        deviceStatus.setValue4(cursor.getInt(cursor.getColumnIndex("value4")));
        deviceStatus.setOnline(cursor.getInt(cursor.getColumnIndex("online")));
        deviceStatus.setAlarmType(cursor.getInt(cursor.getColumnIndex("alarmType")));
        setCommonEnd(cursor, deviceStatus);
        return deviceStatus;
    }

    /**
     * 插入设备的组合状态
     *
     * @param deviceStatus 设备的组合状态
     */
    @Override
    public void insertData(DeviceStatus deviceStatus) {
        super.replaceData(deviceStatus);
    }

    /**
     * 修改设备的组合状态（包括设备的在线状态）
     *
     * @param deviceStatus 设备的组合状态
     */
    public void updDeviceStatus(DeviceStatus deviceStatus) {
        String selection;
        String[] selectionArgs;
        // statusId is the preferred key. Only when it is null or empty is the row matched by
        // deviceId, and that condition matches every row sharing the deviceId.
        if (!StringUtil.isEmpty(deviceStatus.getStatusId())) {
            selection = String.format("%s= ? ", "statusId");
            selectionArgs = new String[]{deviceStatus.getStatusId()};
        } else {
            selection = String.format("%s= ? ", "deviceId");
            selectionArgs = new String[]{deviceStatus.getDeviceId()};
        }
        super.updateColumn(getContentValues(deviceStatus), selection, selectionArgs);
    }

    /**
     * 更新设备的状态
     *
     * @param uid        uid
     * @param device     设备
     * @param value1     数据值1
     * @param value2     数据值2
     * @param value3     数据值3
     * @param value4     数据值4
     * @param alarmType  设备的报警类型
     * @param online     是否在线
     * @param updateTime 更新时间
     * @return 更新后的设备的状态 {@link DeviceStatus}
     */
    public DeviceStatus updDeviceStatus(String uid, Device device, int value1, int value2,
                                        int value3, int value4, int alarmType, int online, long updateTime) {
        // Loads the stored row first. When there is none, nothing is written and null is returned,
        // so this method never creates a status row.
        DeviceStatus deviceStatus = selRealDeviceStatus(device);
        if (deviceStatus != null) {
            deviceStatus.setUid(uid);
            deviceStatus.setDeviceId(device.getDeviceId());
            // -1 means leave unchanged for value1 to value4 and online. For example, value1=-1 and
            // value2=5 keep the stored value1 and set value2 to 5.
            if (value1 != -1) {
                deviceStatus.setValue1(value1);
            }
            if (value2 != -1) {
                deviceStatus.setValue2(value2);
            }
            if (value3 != -1) {
                deviceStatus.setValue3(value3);
            }
            if (value4 != -1) {
                deviceStatus.setValue4(value4);
            }
            // alarmType has no such sentinel and is always overwritten, even with -1.
            deviceStatus.setAlarmType(alarmType);
            // A zero or negative updateTime keeps the stored time.
            if (updateTime > 0) {
                deviceStatus.setUpdateTime(updateTime);
            }
            if (online != -1) {
                deviceStatus.setOnline(online);
            }
            // Writes the merged object back through the update keyed by statusId or deviceId.
            updDeviceStatus(deviceStatus);
        }
        return deviceStatus;
    }

    /**
     * 获取设备的状态
     *
     * @param deviceId 设备Id
     * @return 设备的状态 {@link DeviceStatus}
     */
    public DeviceStatus selDeviceStatus(String deviceId) {
        // Returns null when DeviceDao does not know the id, before any status query runs.
        Device device = DeviceDao.getInstance().getDevice(deviceId);
        if (device == null) {
            return null;
        }
        return selDeviceStatus(device);
    }

    /**
     * 得到设备状态(包括虚拟设备和子设备)
     *
     * @param device 设备
     * @return 设备状态
     */
    public DeviceStatus selDeviceStatus(Device device) {
        if (device == null) {
            return null;
        }
        int deviceType = device.getDeviceType();
        DeviceStatus deviceStatus;
        deviceStatus = selRealDeviceStatus(device);
        // For types that do not use their own online flag, a device whose uid is a hub is reported
        // online. The flag changes only on the returned object and is not written to the table
        // here.
        if (!DeviceUtil.isUseRealOnlineStatusDevice(deviceType)) {// 如果是虚拟设备，根据hub状态判断在线状态
            if (deviceStatus != null && ProductManager.getInstance().isHubByUid(device.getUid())) {
                deviceStatus.setOnline(1);
            }
        }
        return deviceStatus;
    }


    public DeviceStatus getRgbwMainStatus(Device device){
        // Joins device and deviceStatus on deviceId and keeps rows not deleted in either table
        // whose device has the given device's extAddr, so every device under that address is
        // returned.
        String sql = String.format("SELECT * FROM %s,%s " +
                        "WHERE %s.%s = %s.%s AND %s.%s = %s AND %s.%s = %s AND %s.%s = ? ",
                "device", "deviceStatus",
                "device", "deviceId", "deviceStatus", "deviceId",
                "device", "delFlag", 0,
                "deviceStatus", "delFlag", 0,
                "device", "extAddr");
        String[] selectionArgs = new String[]{device.getExtAddr()};
        DeviceStatus status = null;
        Action action = null;
        Cursor cursor = null;
        try {
            cursor = getDB().rawQuery(sql, selectionArgs);
            // The RGB-typed row becomes the result and any other row is kept as action. When
            // several rows of one kind are found, the last one read wins.
            while (cursorMoveToNext(cursor)) {
                int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
                if (deviceType == DeviceType.RGB) {
                    status = getSingleData(cursor);
                }else {
                    action = getSingleData(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        } finally {
            closeCursor(cursor);
        }

        // If the other row's value1 is 0, the RGB status is reported with value1 0 as well. For
        // example, RGB value1 1 and other value1 0 gives 0. Without both rows, the RGB status is
        // returned unchanged, or null.
        if (status != null && action != null && action.getValue1() == 0){
            status.setValue1(0);
        }
        return status;
    }
    /**
     * 通过uid,roomId 获取family的全部实时状态
     *
     * @param uid    家庭id
     * @param roomId 房间id
     * @return 设备状态列表
     */
    public List<DeviceStatus> selDeviceStatusByFamilyId(String uid, String roomId) {
        // The third argument 1 is passed as is to getDevicesByRoom. The statuses then come from
        // selDevicesStatuses with the hub online rule applied.
        List<Device> devices = DeviceDao.getInstance().getDevicesByRoom(uid, roomId, 1);
        return selDevicesStatuses(devices);
    }

    /**
     * 得到房间设备状态
     *
     * @param uid    家庭id
     * @param roomId 房间id
     * @return 房间设备状态
     */
    public List<DeviceStatus> selDeviceStatusesByRoom(String uid, String roomId) {
        // Same lookup and delegation as selDeviceStatusByFamilyId.
        List<Device> devices = DeviceDao.getInstance().getDevicesByRoom(uid, roomId, 1);
        return selDevicesStatuses(devices);
    }

    /**
     * 用户绑定的所有主机下未删除的设备状态
     *
     * @param userId 用户ID
     * @return 设备状态列表
     */
    public List<DeviceStatus> selDeviceStatuses(String userId) {
        // Matches status rows by uid against every gateway uid bound to the user whose binding has
        // delFlag 0.
        String where = String.format("%s in (select %s from %s where %s = ? and %s = 0)",
                "uid", "uid", "userGatewayBind", "userId", "delFlag");
        return getListData(where, new String[]{userId});
    }

    /**
     * 根据设备列表获取设备状态（包括虚拟设备）
     *
     * @param devices 设备列表
     * @return 设备的状态列表
     */
    public List<DeviceStatus> selDevicesStatuses(List<Device> devices) {
        List<DeviceStatus> list = new ArrayList<>();
        // Returns a new empty list before building the IN clause, so no query runs for a null or
        // empty list.
        if (devices == null || devices.isEmpty()) {
            return list;
        }
        //一些虚拟设备的在线状态需要根据hub的在线状态而不是根据自己的在线状态，所以先获取这些设备
        Map<String, Device> deviceMap = new HashMap<>();
        StringBuilder inSql = new StringBuilder();
        String[] selectionArgs = new String[devices.size()];
        int index = 0;
        // Adds one placeholder and one argument per device, plus a map from deviceId back to the
        // device for the online rule below. Duplicate ids add duplicate placeholders but only one
        // map entry.
        for (Device device : devices) {
            inSql.append("?,");
            selectionArgs[index++] = String.valueOf(device.getDeviceId());
            deviceMap.put(device.getDeviceId(), device);
        }
        // Drops the trailing comma. For example, three devices give deviceId in (?,?,?).
        String selection = String.format("%s in (%s)", "deviceId",
                inSql.substring(0, inSql.length() - 1));
        list = super.getListData(selection, selectionArgs);
        // hub下不使用真实在线状态的设备，统一设为在线
        for (DeviceStatus deviceStatus : list) {
            // Each returned row matched one of the ids put in the map, so this lookup finds its
            // device.
            Device device = deviceMap.get(deviceStatus.getDeviceId());
            int deviceType = device.getDeviceType();
            // Same hub rule as selDeviceStatus, applied in memory only.
            if (ProductManager.getInstance().isHubByUid(device.getUid())
                    && !DeviceUtil.isUseRealOnlineStatusDevice(deviceType)) {
                deviceStatus.setOnline(1);
            }
        }
        return list;
    }

    /**
     * 根据设备uid与extAddr获取红外虚拟设备的设备状态
     *
     * @param uid     设备uid
     * @param extAddr 设备extAddr
     * @return 红外虚拟设备的设备状态
     */
    public DeviceStatus selIrDeviceStatus(String uid, String extAddr) {
        // Resolves the IR device by uid and extAddr and reuses selDeviceStatus, which returns null
        // when no device is found.
        Device device = DeviceDao.getInstance().getIRDeviceByExtAddr(uid, extAddr);
        return selDeviceStatus(device);
    }

    /**
     * 获取设备状态,该状态从数据库中查询出来
     * (包括虚拟设备)
     *
     * @param device 设备
     * @return 设备的状态 {@link DeviceStatus}
     */
    public DeviceStatus selRealDeviceStatus(Device device) {
        if (device == null) {
            return null;
        }
        // The ordering is appended to the selection so that the newest updateTime comes first when
        // several rows share the deviceId; getData returns a single DeviceStatus from that result.
        String selection = String.format("%s= ? order by %s desc", "deviceId", "updateTime");
        String deviceId = device.getDeviceId();
        String[] selectionArgs = new String[]{deviceId};
        return super.getData(selection, selectionArgs);
    }

    public boolean isOnline(String deviceId) {
        // Unlike selDeviceStatus, no hub rule is applied here; the stored online flag is used as
        // is.
        Device device = DeviceDao.getInstance().getDevice(deviceId);
        if (device != null) {
            DeviceStatus deviceStatus = null;
            // An IR-type device is swapped for the IR device found by the same uid and extAddr,
            // and that device's row supplies the online flag.
            if (DeviceUtil.isIrDeviceByDeviceType(device.getDeviceType())) {
                device = DeviceDao.getInstance().getIRDeviceByExtAddr(device.getUid(), device.getExtAddr());
            }
            if (device != null) {
                deviceStatus = selRealDeviceStatus(device);
            }
            // An unknown device, a failed IR lookup or a missing row all fall through to the
            // default of true below.
            if (deviceStatus != null) {
                return deviceStatus.isOnline();
            }
        }
        // 当找不到设备状态时，默认设备是在线的。
        return true;
    }

    public boolean selRealDeviceOnlineStatus(String deviceId) {
        int online = 0;
        // A null id returns false without a query, unlike isOnline, which defaults to true.
        if (deviceId == null) {
            return false;
        }
        // Only rows with delFlag 0 count. delFlag is formatted into the SQL, and deviceId is bound
        // as an argument.
        String selection = String.format("select %s from %s where %s= ? and %s=%d",
                "online", tableName,
                "deviceId", "delFlag", 0);
        String[] selectionArgs = new String[]{deviceId};
        Cursor cursor = null;
        // Runs under the shared DBHelper.LOCK. If several rows match, the last one read decides.
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(selection, selectionArgs);
                while (cursorMoveToNext(cursor)) {
                    online = getInt(cursor, "online");
                }
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        // Only a stored value of 1 counts as online. No row or a query error leaves 0 and gives
        // false.
        return online == 1;
    }

    public DeviceStatus selAlloneStatus(String uid) {
        // Looks up the Wi-Fi device of type ALLONE under the uid and applies selDeviceStatus, so a
        // missing device gives null.
        Device device = DeviceDao.getInstance().getWifiDeviceByUid(uid, DeviceType.ALLONE);
        return selDeviceStatus(device);
    }

    /**
     * 更新数据库设备的在线状态
     *
     * @param deviceId 设备Id
     * @param online   是否在线
     */
    public void updDeviceOnline(String deviceId, int online) {
        // Reads through selDeviceStatus, which may force online to 1 for hub devices, but
        // setOnline then overwrites it, so the given value is what gets stored. Nothing happens
        // when there is no stored row.
        DeviceStatus deviceStatus = selDeviceStatus(deviceId);
        if (deviceStatus != null) {
            deviceStatus.setOnline(online);
            updDeviceStatus(deviceStatus);
        }
    }

    /**
     * 根据{@link Device#uid}更新设备的在线状态
     *
     * @param uid    设备uid
     * @param online 是否在线
     */
    public void updDeviceOnlineByUid(String uid, int online) {
        // A single UPDATE sets online on every row with this uid, with no delFlag condition,
        // instead of the read-then-write path used by updDeviceOnline.
        String sql = String.format("update %s set %s = ? where %s= ?",
                tableName, "online", "uid");
        String[] objs = new String[]{"" + online, uid};
        super.executeSql(sql, objs);
    }

    /**
     * 更新设备的在线状态
     *
     * @param deviceId 设备Id
     * @param online   是否在线
     */
    public void updDeviceOnlineByDeviceId(String deviceId, int online) {
        // Same steps as updDeviceOnline.
        DeviceStatus deviceStatus = selDeviceStatus(deviceId);
        if (deviceStatus != null) {
            deviceStatus.setOnline(online);
            updDeviceStatus(deviceStatus);
        }
    }

    /**
     * 批量获取设备的状态
     *
     * @param deviceList   设备的列表
     * @param deviceIdList 设备Id的列表
     * @return 设备Id以及对应的状态{@link DeviceStatus} {@link DeviceStatus#deviceId}作为key
     */
    public Map<String, DeviceStatus> getDeviceStatuses(List<Device> deviceList, List<String> deviceIdList) {
        // The timing started here is logged only at the end of the full path, not on the early
        // return below.
        TimeConsumingHelper.startTime("getDeviceStatuses()");
        Map<String, DeviceStatus> deviceStatusMap = new HashMap<>();
        // An empty device list returns an empty map without adding anything to deviceIdList.
        if (CollectionUtils.isEmpty(deviceList)) {
            return deviceStatusMap;
        }

        // For each uid that has a substitute device, lists the devices whose status is taken from
        // that substitute.
        Map<String, List<String>> uidDeviceIdListMap = new HashMap<>();
        // Maps a uid to the id of one device of type 30 or 67 under that uid. If several exist,
        // the last row read wins.
        Map<String, String> uidDeviceIdMap = new HashMap<>();
        // 查询当前家庭下类型为30、67的设备，按uid记录其deviceId
        String sql = String.format("SELECT device.uid,deviceId FROM device,userGatewayBind WHERE device.deviceType IN (%d,%d) AND device.uid = userGatewayBind.uid AND userGatewayBind.familyId = ? AND device.delFlag = userGatewayBind.delFlag AND device.delFlag = %d",
                30, 67, 0);
        // The query is limited to the current family through userGatewayBind, and both the device
        // and its binding must not be deleted.
        String[] selectionArgs = new String[]{FamilyManager.getCurrentFamilyId()};
        Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(sql, selectionArgs);
                while (cursorMoveToNext(cursor)) {
                    String deviceUID = getString(cursor, "uid");
                    String addAladdinDevice = getString(cursor, "deviceId");
                    if (!TextUtils.isEmpty(deviceUID) && !TextUtils.isEmpty(addAladdinDevice)) {
                        uidDeviceIdMap.put(deviceUID, addAladdinDevice);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        List<String> statusSqlDeviceIdList = new ArrayList<>();
        // Every device id is appended to the caller's deviceIdList, which must be mutable and
        // later decides which direct rows are kept.
        for (Device device : deviceList) {
            String deviceId = device.getDeviceId();
            deviceIdList.add(deviceId);
            int deviceType = device.getDeviceType();
            // ALLONE and RF_HUB devices always query their own status.
            if (deviceType == DeviceType.ALLONE || deviceType == DeviceType.RF_HUB) {
                statusSqlDeviceIdList.add(deviceId);
                continue;
            }
            String uid = device.getUid();
            // Other devices under a uid with a substitute query the substitute's id instead. For
            // example, devices A and B under uid U mapped to X give query ids [X, X] and U -> [A,
            // B].
            if (uidDeviceIdMap.containsKey(uid)) {
                String addAladdin = uidDeviceIdMap.get(uid);
                statusSqlDeviceIdList.add(addAladdin);
                List<String> list = uidDeviceIdListMap.get(uid);
                // Creates the per-uid list on first use; putting an existing list back changes
                // nothing.
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(deviceId);
                uidDeviceIdListMap.put(uid, list);
            } else {
                statusSqlDeviceIdList.add(deviceId);
            }
        }
        StringBuilder deviceIds = new StringBuilder();
        String[] statusArgs = new String[statusSqlDeviceIdList.size()];
        // Builds comma-separated placeholders with one argument each. The list is never empty
        // here, because deviceList was not.
        for (int i = 0; i < statusArgs.length; i++) {
            if (i > 0) {
                deviceIds.append(",");
            }
            deviceIds.append("?");
            statusArgs[i] = String.valueOf(statusSqlDeviceIdList.get(i));
        }
        // Orders by newest updateTime first, so the first row read for each deviceId is the most
        // recent.
        String statusSql = String.format("SELECT * FROM %s WHERE %s in (%s) order by %s desc",
                tableName, "deviceId", deviceIds.toString(), "updateTime");
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(statusSql, statusArgs);
                while (cursorMoveToNext(cursor)) {
                    DeviceStatus deviceStatusItem = getSingleData(cursor);
                    if (deviceStatusItem != null) {
                        String deviceId = deviceStatusItem.getDeviceId();
                        String uid = deviceStatusItem.getUid();
                        // A row belonging to a substitute device is copied to each device listed
                        // for its uid. Each such row overwrites the earlier entries, so the last
                        // row read for the substitute is kept.
                        if (uidDeviceIdMap.containsKey(uid)) {
                            String deviceIdItem = uidDeviceIdMap.get(uid);
                            if (!TextUtils.isEmpty(deviceIdItem) && StringUtil.isEqual(deviceId, deviceIdItem)) {
                                List<String> deviceIdListItem = uidDeviceIdListMap.get(uid);
                                if (CollectionUtils.isNotEmpty(deviceIdListItem)) {
                                    for (String deviceIdByUid : deviceIdListItem) {
                                        deviceStatusMap.put(deviceIdByUid, deviceStatusItem);
                                    }
                                }
                            }
                        }
                        // Rows for ids in deviceIdList are stored under their own id only when no
                        // entry exists yet. The newest row therefore wins, and entries already
                        // filled from a substitute are kept.
                        if (deviceIdList.contains(deviceId) && !deviceStatusMap.containsKey(deviceId)) {
                            deviceStatusMap.put(deviceId, deviceStatusItem);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        TimeConsumingHelper.logConsumingTime("getDeviceStatuses()");
        return deviceStatusMap;
    }
}
