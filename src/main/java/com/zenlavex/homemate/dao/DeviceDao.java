/*
 * Stores and queries `Device` rows in the local `device` table through the `AbstractBaseDao`
 * helpers. It adds lookups by gateway uid, by family (joining `userGatewayBind` on uid), and by
 * room, floor, extAddr, endpoint and device type. Many list results pass through
 * `filterBleDevices`, which runs the shared `FilterChain`. Many family queries also go through the
 * overridden `getListDataByMultiTable`, which keeps one row per deviceId. Deleting a device
 * removes its row and then sets delFlag to 1 on related rows in `deviceStatus`, `timing`,
 * `sceneBind`, `frequentlyMode` and `remoteBind`. Raw-SQL reads run while holding `DBHelper.LOCK`.
 * `getContentValues` and `getSingleData` map the same set of device columns in both directions.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.zenlavex.homemate.filter.FilterChain;
import com.zenlavex.homemate.filter.model.ModelLockFilter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.core.product.WifiFlag;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.CountryCodeCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.DistributionBoxUtil;
import com.zenlavex.homemate.util.FloorAndRoomTool;
import com.zenlavex.homemate.util.LibIntelligentSceneTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DeviceDao extends AbstractBaseDao<Device> {

    /**
     * Selector for the three-argument `getDevicesByRoom`: picks the home device type list and the
     * shared ordering from `DeviceUtil`.
     */
    public static final int TYPE_DEVICE_HOME = 1;

    /**
     * Selector for the three-argument `getDevicesByRoom`: picks `TV_DEVICE_TYPE` ordered by
     * deviceType. Any other selector value leaves both the type list and the ordering null.
     */
    public static final int TYPE_DEVICE_TV = 3;

    /**
     * Created eagerly when the class loads. The constructor is public, so callers can still build
     * separate instances, and each one gets its own filter chain.
     */
    public static DeviceDao ourInstance = new DeviceDao();

    /**
     * Built lazily by `initFilter` with one `ModelLockFilter`. The field is public and can be
     * replaced or nulled from outside, which is why every filtering call re-runs `initFilter`
     * first.
     */
    public FilterChain<Device> filter;

    public static final String MIXPAD_DEVICE_TYPE = "";

    /**
     * Used as the device-type list by `selAllTVDevices` and by the TV branch of the three-argument
     * `getDevicesByRoom`.
     */
    public static final String TV_DEVICE_TYPE = "";

    public static final String TV_WIFI_DEVICE_TYPE = "";

    public static DeviceDao getInstance() {
        return ourInstance;
    }

    /**
     * Sets `tableName`, which the base class uses for its generic queries and which several raw
     * SQL strings in this class embed directly.
     */
    public DeviceDao() {
        tableName = "device";
        initFilter();
    }

    /**
     * 过滤BLE智能锁
     *
     * @param deviceList
     */
    private void filterBleDevices(List<Device> deviceList) {
        // Rebuilds the chain if the public field was cleared after construction. `removeFiltered`
        // then edits the given list in place, so callers keep using the same list object.
        initFilter();
        filter.removeFiltered(deviceList);
    }

    private void initFilter() {
        // Creates the chain only once; repeated calls leave an existing chain and its filters
        // untouched.
        if (filter == null) {
            filter = new FilterChain<>();
            filter.addFilter(new ModelLockFilter());
        }
    }

    /**
     * Runs one three-table join over device, `cameraInfo` and `userGatewayBind`. The argument is
     * compared with `userGatewayBind.familyId`, not with a gateway uid. An empty argument skips
     * the query and returns an empty list.
     */
    public List<Device> selP2PCamera(String uid) {
        List<Device> cameras = new ArrayList<>();
        if (!StringUtil.isEmpty(uid)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    // The conditions require `cameraInfo.type` to be 0 and the device's delFlag to
                    // be 0 and equal to the other two tables' delFlag. GROUP BY `device.deviceId`
                    // collapses the repeated rows the join produces when one device matches
                    // several bind or camera rows.
                    String sql = String.format("SELECT * FROM %s,%s,%s "
                                    + "WHERE %s.%s = %s.%s AND "
                                    + "%s.%s = ? AND "
                                    + "%s.%s = %s.%s AND "
                                    + "%s.%s = %d AND "
                                    + "%s.%s = %s.%s AND "
                                    + "%s.%s = %s.%s AND "
                                    + "%s.%s = %d"
                                    + " GROUP BY %s.%s",
                            "device", "cameraInfo", "userGatewayBind",
                            "device", "uid", "userGatewayBind", "uid",
                            "userGatewayBind", "familyId",
                            "device", "deviceId", "cameraInfo", "deviceId",
                            "cameraInfo", "type", 0,
                            "device", "delFlag", "userGatewayBind", "delFlag",
                            "device", "delFlag", "cameraInfo", "delFlag",
                            "device", "delFlag", 0,
                            "device", "deviceId");
                    // The family id is the only bound argument. Every other value is formatted
                    // into the SQL text, so no user input is inlined.
                    cursor = getDB().rawQuery(sql, new String[]{uid});
                    while (cursor.moveToNext()) {
                        Device device = getSingleData(cursor);
                        cameras.add(device);
                    }
                } catch (Exception e) {
                    // Exceptions are printed and swallowed, so a failure mid-read returns whatever
                    // cameras were collected before it.
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }

            }
        }
        // Runs outside the lock, after the cursor is released.
        filterBleDevices(cameras);
        return cameras;
    }

    public boolean isFamilyEmptyDevice(String familyId) {
        // An empty familyId counts as "no devices". The `hasDevice` overloads report false for the
        // same input.
        if (StringUtil.isEmpty(familyId)) {
            return true;
        }
        // Inner join on uid, with both the bind row and the device row required to have delFlag 0.
        String selections = "select * from " + tableName +
                " inner join userGatewayBind " +
                "on device.uid = userGatewayBind.uid where " +
                "userGatewayBind.familyId = ? " +
                "and userGatewayBind.delFlag = 0" +
                " and device.delFlag = 0";
        boolean result;
        List<Device> deviceList = super.getListDataByOriginalSql(selections, new String[]{familyId});
        // Filtering happens before the size test, so a family whose only devices are removed by
        // the filter chain is reported as empty.
        filterBleDevices(deviceList);
        if (deviceList != null && deviceList.size() > 0) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    public boolean isEmptyDevice(String uid) {
        // An empty uid counts as empty without touching the database. Otherwise the result is the
        // negation of `isDataExist` with the uid as the single argument.
        if (StringUtil.isEmpty(uid)) {
            return true;
        }
        return !super.isDataExist(String.format("", "uid"), new String[]{uid});
    }


    public boolean isShowAddedService(String familyId) {
        // Returns true for an empty familyId, and also when the query finds no device. Any live
        // device whose `deviceDesc` row has `valueAddedService` = 0 makes the result false.
        if (StringUtil.isEmpty(familyId)) {
            return true;
        }
        // Comma join: device to `deviceDesc` by model and to `userGatewayBind` by uid. All three
        // tables must have delFlag 0. No filter chain is applied to these rows.
        String selection = "select * from " + tableName + " , deviceDesc , userGatewayBind" +
                " where device.model = deviceDesc.model and device.uid = userGatewayBind.uid" +
                " and userGatewayBind.familyId = ? and deviceDesc.delFlag = 0" +
                " and deviceDesc.valueAddedService = 0" +
                " and userGatewayBind.delFlag = 0" +
                " and device.delFlag = 0";
        String arrays[] = new String[]{familyId};

        // Logs the finished SQL and its bound arguments at debug level.
        MyLogger.kLog().d("selectSql:" + selection + ",selections:" + CollectionUtils.arrayToString(arrays));
        List<Device> deviceList = super.getListDataByOriginalSql(selection, arrays);

        boolean result;
        if (deviceList.size() > 0) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    public boolean hasDevice(String familyId, int... deviceTypes) {

        // A null varargs array returns false. An empty one reaches
        // `getDevicesByFamilyIdWidthType`, which returns an empty list, so the result is also
        // false.
        if (StringUtil.isEmpty(familyId) || deviceTypes == null) {
            return false;
        }
        List<Device> deviceList = getDevicesByFamilyIdWidthType(familyId, deviceTypes);
        return !deviceList.isEmpty();
    }

    public boolean hasDevice(String familyId, boolean needFilter, int... deviceTypes) {
        // Without filtering this defers to the two-argument overload, so the early checks below
        // only run on the filtering path.
        if (!needFilter) {
            return hasDevice(familyId, deviceTypes);
        }
        if (StringUtil.isEmpty(familyId) || deviceTypes == null) {
            return false;
        }
        List<Device> deviceList = getDevicesByFamilyIdWidthType(familyId, deviceTypes);
        // Removes, in place, the devices whose gateway uid is in the list from
        // `LibIntelligentSceneTool.getNotSupportMultiConditionUids`, before deciding emptiness.
        filterSupportMultiConditionDevices(LibIntelligentSceneTool.getNotSupportMultiConditionUids(), deviceList);
        return !deviceList.isEmpty();
    }

    /**
     * Counts live devices in live rooms whose floorId matches the floor. There is no family
     * condition, so only the floorId scopes the result. A null floor or empty floorId yields
     * false.
     */
    public boolean hasDevices(Floor mfloor) {
        boolean result = false;
        int count = 0;
        if (mfloor != null && !TextUtils.isEmpty(mfloor.getFloorId())) {
            String floorId = mfloor.getFloorId();
            String selectSql = "select * from device,room" +
                    " where device.roomId = room.roomId "
                    + "and room.floorId = ? " + "and room.delFlag = " + 0 + " and device.delFlag = " + 0;

            List<Device> deviceList = super.getListDataByOriginalSql(selectSql, new String[]{floorId});
            filterBleDevices(deviceList);
            count = deviceList != null ? deviceList.size() : 0;

        }
        if (count > 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 是否为同一个红外转发器下的设备
     */
    public boolean isEqualIrRepeater(String uid, String uid1) {
        // Looks up one value for each of the two deviceIds, limited to rows whose deviceType is 6,
        // 5, 32 or 33. The result is true only when both values are non-empty and equal. A
        // deviceId with no matching row gives false.
        boolean isEqualIrRepeater = false;
        synchronized (DBHelper.LOCK) {
            // Builds the literal list "6,5,32,33" and formats it into the IN clause rather than
            // binding it.
            String repeaterTypes = 6 + "," + 5 + "," + 32 + "," + 33;
            String selection = String.format("%s = ? and %s in (%s)", "deviceId", "deviceType", repeaterTypes);
            String selectionArgs[] = {uid};
            String selectionArgs1[] = {uid1};
            String repeaterUid = super.getArraySingleData("", selection, selectionArgs);
            String repeaterUid1 = super.getArraySingleData("", selection, selectionArgs1);
            if (!StringUtil.isEmpty(repeaterUid) && !StringUtil.isEmpty(repeaterUid1) && repeaterUid.equals(repeaterUid1)) {
                isEqualIrRepeater = true;
            }
        }
        return isEqualIrRepeater;
    }

    public boolean isHubHasDevice(String uid, int... deviceTypes) {
        if (StringUtil.isEmpty(uid) || deviceTypes == null) {
            return false;
        }
        // Joins the types into a comma list, for example {1, 2, 3} becomes "1,2,3". An empty array
        // yields "", which `getDevicesByUidsAndTypes` treats as no match, so the result is false.
        int length = deviceTypes.length;
        StringBuffer sbSql = new StringBuffer();
        for (int i = 0; i < length; i++) {
            if (i == (length - 1)) {
                sbSql.append(deviceTypes[i]);
            } else {
                sbSql.append(deviceTypes[i] + ",");
            }
        }
        // The uid is quoted with `sqlEscapeString` because `getDevicesByUidsAndTypes` inlines it
        // into an IN (...) clause instead of binding it.
        return !getDevicesByUidsAndTypes(DatabaseUtils.sqlEscapeString(uid), sbSql.toString(), "").isEmpty();
    }

    /**
     * 获取bleExtAddr对应的device
     *
     * @param bleExtAddr 蓝牙地址
     * @return
     */
    public Device getBleLockByBlueExtAddr(String bleExtAddr) {
        // Matches `blueExtAddr` with deviceType 107 bound as text, ordered by newest `updateTime`
        // first, so the most recently updated matching row comes first when several share the
        // address.
        String where = String.format("%s = ? and %s = ? order by %s desc", "blueExtAddr", "deviceType", "updateTime");
        String[] sid = new String[]{bleExtAddr, "107"};
        return super.getData(where, sid);
    }

    public Device getDeviceByExtAddrAndPoint(String uid, String extAddr, int endPoint) {
        Device device = null;
        // An empty extAddr returns null without querying. The endpoint is bound as its decimal
        // string, for example 2 becomes "2".
        if (!TextUtils.isEmpty(extAddr)) {
            String where = String.format("%s = ? and %s = ? and %s = ?", "uid", "", "endpoint");
            String[] sid = new String[]{uid, extAddr, "" + endPoint};
            device = super.getData(where, sid);
        }
        return device;
    }

    public List<Device> getDevicesByExtAddr(String uid, String extAddr, boolean... orderByEndpoint) {
        // An empty extAddr returns a new empty list, not null.
        if (TextUtils.isEmpty(extAddr)) {
            return new ArrayList<>();
        }
        String where = String.format("%s = ? and %s = ?", "uid", "");
        String[] sid = new String[]{uid, extAddr};
        // Only the presence of the varargs matters: passing false still switches to ascending
        // endpoint order. Calling with no varargs passes an empty array, so the unordered form is
        // used.
        if (orderByEndpoint != null && orderByEndpoint.length > 0) {
            where = String.format("%s = ? and %s = ? order by %s asc", "uid", "", "endpoint");
        }
        List<Device> deviceList = super.getListData(where, sid);
        filterBleDevices(deviceList);
        return deviceList;
    }

    public List<Device> getDevicesByFamilyIdAndExtAddr(String familyId, String extAddr) {
        // Returns null, not an empty list, when either argument is empty, so callers must check
        // for null.
        if (TextUtils.isEmpty(familyId) || TextUtils.isEmpty(extAddr)) {
            return null;
        }
        String where = String.format("%s = ? and %s = ?", "familyId", "");
        // Goes through the overridden multi-table query, so the rows are already one per deviceId
        // and filtered.
        return getListDataByMultiTable("userGatewayBind", "uid", "uid", where, new String[]{familyId, extAddr});
    }

    public Device getDevice(String deviceId) {
        // Single-row lookup with the deviceId as the only argument. `getDeviceType`,
        // `delDeviceById`, `delDeviceByDeviceId`, `insertData`, `getIRDeviceByDeviceId` and
        // `getRgbwMainDeviceId` all build on it.
        String where = String.format("", "deviceId");
        String[] sid = new String[]{deviceId};
        return getData(where, sid);
    }

    public int getDeviceType(String deviceId) {
        // Returns -1 when no row is found, so -1 must not be used as a real type by callers of
        // this method.
        Device device = getDevice(deviceId);
        if (device != null) {
            return device.getDeviceType();
        }
        return -1;
    }

    public Device getDeviceByExtAddrAndDeviceType(String uid, String extAddr, int deviceType) {
        // Matches uid, an extAddr argument and the exact deviceType. `getRgbwMainDeviceId` uses it
        // to find the RGB row at the same address.
        String where = String.format("%s= ? and %s = ? and %s = ?", "uid", "", "deviceType");
        String[] sid = new String[]{uid, extAddr, "" + deviceType};
        return super.getData(where, sid);
    }

    /**
     * 通过familyId限制，避免获取到其他家庭中相同deviceId的设备
     *
     * @param familyId
     * @param deviceId
     * @return
     */
    public Device getDevice(String familyId, String deviceId) {
        // Joins through `userGatewayBind` so the familyId scopes the match, then dedupes and
        // filters. `filterDuplicateDevices` with `isFilterModel` true can drop rows that
        // `ProductManager` does not treat as main devices, so this can return null even when a row
        // exists.
        Device device = null;
        String where = String.format("%s = ? AND %s = ? ", "familyId", "deviceId");
        String[] sid = new String[]{familyId, deviceId};
        List<Device> deviceList = getListDataByMultiTable("userGatewayBind", "uid", "uid", where, sid);
        filterBleDevices(deviceList);
        List<Device> deviceList1 = filterDuplicateDevices(deviceList, true);
        boolean isEmpty = deviceList1 == null || deviceList1.size() == 0;
        if (!isEmpty) {
            device = deviceList1.get(0);
        }
        return device;
    }

    public Device getDeviceByColumn(String column, String str) {
        // The column name is formatted into the SQL unescaped, so callers must pass a real column
        // name. Only the value is bound. Rows come newest `updateTime` first.
        String where = String.format("%s = ? order by %s desc ", column, "updateTime");
        String[] sid = new String[]{str};
        return super.getData(where, sid);
    }

    /**
     * The throwaway `Device` exists only so the `DeviceUtil`, `ProductManager` and
     * `DistributionBoxUtil` predicates can classify the row being deleted. No device object is
     * passed in.
     */
    private void delete(String uid, String extAddr, String deviceId, int appDeviceId, int deviceType, String model) {
        Device d = new Device();
        d.setUid(uid);
        d.setDeviceId(deviceId);
        d.setExtAddr(extAddr);
        d.setDeviceType(deviceType);
        d.setAppDeviceId(appDeviceId);
        d.setModel(model);
        // The default delete is keyed on the uid plus the extAddr argument, which can remove every
        // endpoint row that shares that address on the gateway.
        String where = String.format("%s= ? and %s= ?", "uid", "");
        String[] sid = new String[]{uid, extAddr};
        //红外、小方/RF子设备、无extAddr等设备使用deviceId来删除
        if (DeviceUtil.isIrDevice(d)
                || ProductManager.isAlloneOrRfHubSunDevice(d)
                || TextUtils.isEmpty(extAddr)
                || ProductManager.isVrvAc(d)
                || DistributionBoxUtil.isAllSunDistributionBox(d)) {
            // The `CountryCodeCache` entry is cleared only for allone or RF-hub sub devices, even
            // though the other categories also switch to the deviceId-only arguments.
            if (ProductManager.isAlloneOrRfHubSunDevice(d)) {
                CountryCodeCache.clearAllOneCache(deviceId);
            }
            where = String.format("", "deviceId");
            // For IR devices, allone/RF sub devices, devices without an extAddr, `isVrvAc` devices
            // and distribution-box sub devices, the delete takes the deviceId as its only
            // argument, so sibling rows at the same address survive.
            sid = new String[]{deviceId};
        }
        super.deleteData(where, sid);

        // Runs for every category after the row delete, soft-deleting status, timers, scene
        // bindings, frequent modes and remote bindings for this deviceId.
        deleteDevice(deviceId, deviceType);
    }

    public Device getBelongDevice(String model, int deviceType, String uid) {
        // Exact match on model, deviceType and gateway uid, with the type bound as text.
        String where = String.format("%s= ? and %s = ? and %s = ?", "model", "deviceType", "uid");
        String[] selections = new String[]{model, "" + deviceType, uid};
        return super.getData(where, selections);
    }

    public List<Device> selUnBindAlloneDeviceCount(String uid, String tId) {
        // A null tId becomes an empty string so the final `<> ?` comparison always has a bound
        // value.
        tId = tId == null ? "" : tId;
        List<Device> result = null;
        // Selects device rows of type 30 in the family whose deviceId is not used by any live
        // `linkageCondition` of the same family, except conditions of linkage tId. The uid
        // argument is compared with `userGatewayBind.familyId` in both the outer query and the
        // subquery.
        String selectSql = String.format("select %s from %s,%s where %s.%s = ? and %s.%s = %s.%s and %s.%s = ? and %s.%s not in "
                        + "(select %s.%s from %s,%s,%s where %s.%s = ? and %s.%s = %s.%s and %s.%s = ? and %s.%s = ? and %s.%s = ? "
                        + "and %s.%s = ? and %s.%s = %s.%s and %s.%s <> ?)",
                tableName + ".*", tableName, "userGatewayBind",
                "userGatewayBind", "familyId",
                tableName, "uid", "userGatewayBind", "uid",
                tableName, "deviceType",
                tableName, "deviceId",
                tableName, "deviceId", tableName, "userGatewayBind", "linkageCondition",
                "userGatewayBind", "familyId",
                tableName, "uid", "userGatewayBind", "uid",
                tableName, "deviceType",
                tableName, "delFlag",
                "userGatewayBind", "delFlag",
                "linkageCondition", "delFlag",
                tableName, "deviceId", "linkageCondition", "deviceId",
                "linkageCondition", "linkageId");
        // Bind order follows the placeholders: outer familyId and type, subquery familyId and
        // type, the three delFlag values, then the excluded linkageId.
        String selections[] = new String[]{uid, "30", uid, "30", "0", "0", "0", tId};
        MyLogger.wlog().i("查询可添加的小方：" + selectSql);
        result = super.getListDataByOriginalSql(selectSql, selections);
        List<Device> uniqueDeviceList = new ArrayList<>();
        // Dedupes with `List.contains`, so what counts as a duplicate depends on `Device.equals`.
        // First occurrences keep their order.
        for (Device device : result) {
            if (!uniqueDeviceList.contains(device)) {
                uniqueDeviceList.add(device);
            }
        }
        return uniqueDeviceList;
    }

    public List<Device> getAllDevicesOrderDeviceType(String uid) {
        // All rows of the gateway ordered by deviceType ascending, then filtered.
        String where = String.format("%s= ? order by %s ASC", "uid", "deviceType");
        String[] sid = new String[]{uid};
        List<Device> deviceList = super.getListData(where, sid);
        filterBleDevices(deviceList);
        return deviceList;
    }

    /**
     * 获取与指定设备同appDeviceId、同model、同网关的子设备（不含deviceType为30的设备），按设备类型分组排序
     *
     * @param device 设备
     * @return 设备列表
     */
    public List<Device> getAlloneSunDevice(Device device) {
        // Fetches devices sharing the given device's `appDeviceId`, model and uid, excluding
        // deviceType 30. It then regroups them by type in this order: `ALLONE_LIGHT`, `AC`, `FAN`,
        // `SPEAKER_BOX`, `STB`, `TV`, `TV_BOX`, `PROJECTOR`, `SELF_DEFINE_IR`.
        List<Device> sunDevices;
        synchronized (DBHelper.LOCK) {
            sunDevices = new ArrayList<>();
            List<Device> type119Devices = new ArrayList<>();
            List<Device> type5Devices = new ArrayList<>();
            List<Device> type58Devices = new ArrayList<>();
            List<Device> type7Devices = new ArrayList<>();
            List<Device> type32Devices = new ArrayList<>();
            List<Device> type6Devices = new ArrayList<>();
            List<Device> type59Devices = new ArrayList<>();
            List<Device> type60Devices = new ArrayList<>();
            List<Device> type33Devices = new ArrayList<>();
            String where = String.format("%s= ? and %s = ? and %s =? and %s <> ?",
                    "appDeviceId", "model", "uid", "deviceType");
            String[] sid = new String[]{"" + device.getAppDeviceId(), device.getModel(), device.getUid(), "30"};
            // Rows within one bucket keep their database order. A type with no case falls to
            // default and is left out of the result. No filter chain runs here.
            for (Device sunDevice : super.getListData(where, sid)) {
                switch (sunDevice.getDeviceType()) {
                    case DeviceType.AC:
                        type5Devices.add(sunDevice);
                        break;
                    case DeviceType.TV:
                        type6Devices.add(sunDevice);
                        break;
                    case DeviceType.SPEAKER_BOX:
                        type7Devices.add(sunDevice);
                        break;
                    case DeviceType.STB:
                        type32Devices.add(sunDevice);
                        break;
                    case DeviceType.SELF_DEFINE_IR:
                        type33Devices.add(sunDevice);
                        break;
                    case DeviceType.ALLONE_LIGHT:
                        type119Devices.add(sunDevice);
                        break;
                    case DeviceType.FAN:
                        type58Devices.add(sunDevice);
                        break;
                    case DeviceType.TV_BOX:
                        type59Devices.add(sunDevice);
                        break;
                    case DeviceType.PROJECTOR:
                        type60Devices.add(sunDevice);
                        break;
                    default:
                        break;
                }
            }
            sunDevices.addAll(type119Devices);
            sunDevices.addAll(type5Devices);
            sunDevices.addAll(type58Devices);
            sunDevices.addAll(type7Devices);
            sunDevices.addAll(type32Devices);
            sunDevices.addAll(type6Devices);
            sunDevices.addAll(type59Devices);
            sunDevices.addAll(type60Devices);
            sunDevices.addAll(type33Devices);
        }
        return sunDevices;
    }

    public List<Device> getAlloneTvDevices(Device device, int deviceType) {
        // The ordering clause from `DeviceUtil.getOrderBySQL` is appended after the two
        // conditions, so it must be a complete ORDER BY fragment.
        String where = String.format("%s= ? and %s= ? %s", "uid", "deviceType", DeviceUtil.getOrderBySQL());
        List<Device> deviceList = super.getListData(where, new String[]{device.getUid(), "" + deviceType});
        filterBleDevices(deviceList);
        return deviceList;
    }

    /**
     * updateDevice:根据uid和deviceId 更新其他字段值。
     *
     * @param device 设备
     */
    public void updateDevice(Device device) {
        // A null device is ignored. The update is keyed on uid plus deviceId and writes every
        // column from `getContentValues`, so fields unset on the object overwrite stored values.
        if (device == null) {
            return;
        }
        String where = String.format("%s= ? and %s = ? ", "uid", "deviceId");
        String[] sid = new String[]{device.getUid(), device.getDeviceId()};
        super.updateColumn(getContentValues(device), where, sid);
    }

    public void delDeviceById(String deviceId) {
        // Loads the stored row first because `delete` needs its uid, extAddr, `appDeviceId`, type
        // and model to choose how to delete. An unknown deviceId does nothing.
        Device device = getDevice(deviceId);
        if (device != null) {
            this.delete(device.getUid(), device.getExtAddr(), deviceId, device.getAppDeviceId(), device.getDeviceType(), device.getModel());
        }
    }

    public void delDeviceByDeviceId(String deviceId) {
        // Read before deleting because the stored type decides which `remoteBind` column
        // `deleteDevice` clears. If no row was found, the delete still runs but the related tables
        // are left as they are.
        Device device = getDevice(deviceId);
        String where = String.format("", "deviceId");
        String[] sid = new String[]{deviceId};
        super.deleteData(where, sid);
        if (device != null) {
            deleteDevice(deviceId, device.getDeviceType());
        }
    }

    public void delDeviceByUid(String uId) {
        // Removes only device rows for the gateway uid. The related-table soft deletes in
        // `deleteDevice` are not applied here.
        String where = String.format("", "uid");
        String[] sid = new String[]{uId};
        super.deleteData(where, sid);
    }

    public List<Device> selAllTVDevices(String familyId) {
        // Types from `TV_DEVICE_TYPE`, ordered by deviceType. The result is empty if that list or
        // the familyId is empty.
        List<Device> devices = getDevicesByDeviceTypes(familyId, TV_DEVICE_TYPE, String.format("order by %s", "deviceType"));
        return devices;
    }

    public List<Device> getDevicesByRoom(String familyId, String roomId) {
        String where;
        // A null roomId keeps only a family condition.
        if (roomId == null) {
            where = String.format("", "familyId");
        } else {
            String roomIds;
            // An empty roomId or a room that `FloorAndRoomTool` treats as default expands to the
            // SQL list of all default room ids. Any other id is quoted by `sqlEscapeString`,
            // because the list is inlined into IN (...) rather than bound.
            if (!TextUtils.isEmpty(roomId) && !FloorAndRoomTool.isDefaultRoom(roomId, familyId)) {
                roomIds = DatabaseUtils.sqlEscapeString(roomId);
            } else {
                roomIds = FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
            }
            where = String.format("%s = ? AND %s IN (%s)", "familyId", "roomId", roomIds);
        }

        return getListDataByMultiTable("userGatewayBind", "uid", "uid", where, new String[]{familyId});
    }

    public List<Device> getDevicesByRoom(String familyId, String roomId, int type) {
        String deviceTypes = null;
        String orderBy = null;

        // There is no default case, so a selector other than the two constants leaves both
        // `deviceTypes` and `orderBy` null before calling the five-argument overload.
        switch (type) {
            case TYPE_DEVICE_HOME:
                deviceTypes = DeviceUtil.getHomeDeviceTypeSQL();
                orderBy = DeviceUtil.getOrderBySQL();
                break;
            case TYPE_DEVICE_TV:
                deviceTypes = TV_DEVICE_TYPE;
                orderBy = String.format("order by %s", "deviceType");
        }
        return getDevicesByRoom(familyId, roomId, deviceTypes, orderBy, false);
    }


    public int getDeviceCount(String uid, String extAddr, int deviceType) {
        // Counts rows matching uid, extAddr argument and deviceType after filtering. A null or
        // empty list gives 0.
        List<Device> deviceList = super.getListData(String.format("%s= ? and %s = ? and %s = ?", "uid", "", "deviceType"), new String[]{uid, extAddr, "" + deviceType});
        filterBleDevices(deviceList);
        return CollectionUtils.isEmpty(deviceList) ? 0 : deviceList.size();
    }

    public List<Device> getDevicesByRoom(String familyId, String roomId, String deviceTypes, String orderBy, boolean isFilterModel) {
        String roomIds;
        // Same room resolution as the other room queries. The id "allRoom" is not empty, so it is
        // escaped here even though the branches below then leave rooms out.
        if (!TextUtils.isEmpty(roomId) && !FloorAndRoomTool.isDefaultRoom(roomId, familyId)) {
            roomIds = DatabaseUtils.sqlEscapeString(roomId);
        } else {
            roomIds = FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
        }
        // Default: family, rooms and types together. For example, room "r1", types "1,2" and
        // "order by deviceType" give "familyId = ? AND roomId IN ('r1') AND deviceType IN (1,2)
        // order by deviceType".
        String where = String.format("%s = ? AND %s IN (%s) AND %s IN (%s) %s", "familyId", "roomId", roomIds, "deviceType", deviceTypes, orderBy);
        // Empty types with a normal room keep only the family and room conditions. Listed types
        // with "allRoom" keep only family and type. Empty types with "allRoom" take the
        // family-only form.
        if (TextUtils.isEmpty(deviceTypes)) {
            //设备类型为空时不按类型过滤
            if ("allRoom".equals(roomId)) {
                where = String.format("", "familyId", orderBy);
            } else {
                where = String.format("%s = ? AND %s IN (%s) %s", "familyId", "roomId", roomIds, orderBy);
            }
        } else {
            //全部房间时不按房间过滤
            if ("allRoom".equals(roomId)) {
                where = String.format("%s = ? AND %s IN (%s) %s", "familyId", "deviceType", deviceTypes, orderBy);
            }
        }
        List<Device> deviceLists = getListDataByMultiTable("userGatewayBind", "uid", "uid", where, new String[]{familyId});
        // Deduped by the multi-table override, then reduced again by `filterDuplicateDevices` with
        // the caller's `isFilterModel` flag.
        return filterDuplicateDevices(deviceLists, isFilterModel);
    }

    /**
     * 去掉设备列表中重复的设备
     *
     * @param deviceList 设备列表
     */
    private ArrayList<Device> filterDuplicateDevices(List<Device> deviceList, boolean isFilterModel) {
        // Keeps a device only if `ProductManager.isMultipleMainDevice(device, isFilterModel)` is
        // true and its model is not the `isAirMasterPro` model. Only the first kept row per
        // deviceId survives, in input order. The id check uses a `List`, so each step scans it.
        ArrayList<Device> newDeviceList = new ArrayList<>();
        List<String> deviceIds = new ArrayList<>();
        for (Device device : deviceList) {
            if (ProductManager.isMultipleMainDevice(device, isFilterModel)) {
                if (!deviceIds.contains(device.getDeviceId())
                        && !ProductManager.isAirMasterPro(device.getModel())) {
                    newDeviceList.add(device);
                    deviceIds.add(device.getDeviceId());
                }
            }
        }

        return newDeviceList;
    }

    public List<Device> selTVDevicesByRoom(String familyId, String roomId) {
        // Thin wrapper selecting the TV type list for one room.
        return getDevicesByRoom(familyId, roomId, TYPE_DEVICE_TV);
    }

    public Device selDeviceByUidAndModel(String uid, String model) {
        // Exact uid and model match returning one row.
        String where = String.format("%s = ? and %s = ?", "uid", "model");
        String[] sid = new String[]{uid, model};
        return super.getData(where, sid);
    }

    /**
     * 获取红外转发器下的红外子设备
     *
     * @param uid    网关ID
     * @param extAdd 红外遥控转发器的extAddr
     */
    public List<Device> getIRSunDeviceByExtAddr(String uid, String extAdd) {
        // An empty address returns an empty list. Otherwise it returns every row at that uid and
        // address except deviceType 11, which is the type `getIRDeviceByExtAddr` selects for the
        // repeater itself.
        if (TextUtils.isEmpty(extAdd)) {
            return new ArrayList<>();
        }
        String where = String.format("%s= ? and %s = ? and %s <> ?", "uid", "", "deviceType");
        String[] sid = new String[]{uid, extAdd, "11"};
        return super.getListData(where, sid);
    }

    /**
     * 获取红外转发器设备
     *
     * @param extAddr 红外遥控转发器的extAddr
     */
    public Device getIRDeviceByExtAddr(String gatewayId, String extAddr) {
        // The repeater row at the address is the one with deviceType 11, bound as text.
        String where = String.format("%s = ? and %s = ? and %s = ?", "uid", "", "deviceType");
        String[] sid = new String[]{gatewayId, extAddr, "11"};
        return super.getData(where, sid);
    }

    public List<Device> getIRDeviceByDeviceId(String deviceId) {
        List<Device> irDeviceList = new ArrayList<>();
        // The given device's own uid and extAddr are used, so the result can include the device
        // itself unless its type is 11. An unknown deviceId yields an empty list.
        Device device = getDevice(deviceId);
        if (device != null) {
            irDeviceList = getIRSunDeviceByExtAddr(device.getUid(), device.getExtAddr());
        }
        filterBleDevices(irDeviceList);
        return irDeviceList;
    }


    /**
     * 判断设备是否为红外设备
     *
     * @param deviceId 设备id
     */
    public boolean isIrDevice(String deviceId) {
        // True when a row exists with `appDeviceId` 10 whose other condition matches a subquery
        // over the device table keyed on the given deviceId and excluding deviceType 11.
        String where = String.format("%s= ? and %s = (SELECT %s FROM %s WHERE %s=? and %s != ? )",
                "appDeviceId", "", "", "device", "deviceId", "deviceType");
        String[] sid = new String[]{"10", deviceId, "11"};
        return super.isDataExist(where, sid);
    }

    public Device getWifiDeviceByUid(String uId, int... deviceTypes) {
        String where = String.format("", "uid");
        String[] sid = new String[]{uId};
        // Only the first requested type is used. Any further types are ignored, and `appDeviceId`
        // must be 65533.
        if (deviceTypes != null && deviceTypes.length > 0) {
            int deviceType = deviceTypes[0];
            where = String.format("%s= ? and %s = ? and %s = ?", "uid", "deviceType", "appDeviceId");
            sid = new String[]{uId, "" + deviceType, "65533"};
        }
        return getData(where, sid);
    }

    /**
     * 获取网关下的zigbee设备
     *
     * @param uId 网关ID
     * @return 设备列表
     */
    public List<Device> getZigbeeDevices(String uId) {
        // Loads every row for the gateway, then reads the repeater addresses (deviceType 11) only
        // if that first list is non-empty.
        List<Device> zigDeviceList = new ArrayList<>();
        List<Device> nDeviceList = getListData(String.format("", "uid"), new String[]{uId});
        if (CollectionUtils.isNotEmpty(nDeviceList)) {
            //红外转发器列表
            List<Device> rDeviceList = getListData(String.format("%s= ? and %s = ?", "uid", "deviceType"), new String[]{uId, "11"});
            Set<String> rRepeaterExtAddr = new HashSet<>();
            if (CollectionUtils.isNotEmpty(rDeviceList)) {
                for (Device device : rDeviceList) {
                    rRepeaterExtAddr.add(device.getExtAddr());
                }
            }
            for (Device device : nDeviceList) {
                //跳过红外转发器下的红外类设备
                if (rRepeaterExtAddr.contains(device.getExtAddr()) && DeviceUtil.isIrDeviceByDeviceType(device.getDeviceType())) {
                    continue;
                }
                if (ProductManager.isMultipleMainDevice(device, false)) {
                    zigDeviceList.add(device);
                }
            }
            // Clears the temporary set and the loaded list once the result list has been built.
            rRepeaterExtAddr.clear();
            nDeviceList.clear();
        }

        filterBleDevices(zigDeviceList);
        return zigDeviceList;
    }


    public List<Device> getAlloneOrRfChildDeviceByUid(String uId, int exclueType) {
        // Every row of the gateway except one excluded type, which is bound as text.
        String where = String.format("%s= ? and %s != ?", "uid", "deviceType");
        List<Device> deviceList = super.getListData(where, new String[]{uId, "" + exclueType});
        filterBleDevices(deviceList);
        return deviceList;
    }

    /**
     * @param uId
     * @return
     */
    public List<Device> getGatewayAllDevices(String uId) {
        // All rows of the gateway, most recently updated first, then filtered.
        String where = String.format("%s= ? order by %s desc", "uid", "updateTime");
        List<Device> deviceList = super.getListData(where, new String[]{uId});
        filterBleDevices(deviceList);
        return deviceList;
    }

    public Device getDeviceByUidAndDeviceType(String uId, int deviceType) {
        // An empty uid returns null. The type is an int formatted with %d, so it needs no quoting.
        // The newest `updateTime` comes first.
        if (TextUtils.isEmpty(uId)) {
            return null;
        }
        String where = String.format("%s = ? AND %s = %d ORDER BY %s DESC", "uid", "deviceType", deviceType, "updateTime");
        return getData(where, new String[]{uId});
    }

    /**
     * 获取网关ID下对应设备类型的设备列表
     *
     * @param uId        网关ID
     * @param deviceType 设备类型
     * @return
     */
    public List<Device> getDevicesByUidAndDeviceType(String uId, int deviceType) {
        // Ordered newest `createTime` first. Unlike most lists here, this one skips the filter
        // chain.
        String where = String.format("%s = ? AND %s = ? ORDER BY %s DESC", "uid", "deviceType", "createTime");
        List<Device> devices = super.getListData(where, new String[]{uId, "" + deviceType});
        return devices;
    }


    public List<Device> getDevicesByDeviceType(String familyId, int... deviceTypes) {

        List<Device> devices = new ArrayList<>();
        // A null or empty type array returns an empty list without querying.
        if (deviceTypes == null || deviceTypes.length <= 0) {
            return devices;
        }
        int length = deviceTypes.length;
        StringBuffer sbSql = new StringBuffer();
        // Builds a comma list such as "5,6" from {5, 6}. No trailing comma appears because the
        // last element is appended alone.
        for (int i = 0; i < length; i++) {
            if (i == (length - 1)) {
                sbSql.append(deviceTypes[i]);
            } else {
                sbSql.append(deviceTypes[i] + ",");
            }
        }

        String orderBy = DeviceUtil.getOrderBySQL();
        List<Device> deviceLists = getDevicesByDeviceTypes(familyId, sbSql.toString(), orderBy);
        // The rows are already one per deviceId from the override. This second pass dedupes by
        // `Device.equals` and filters again.
        for (Device device : deviceLists) {
            if (!devices.contains(device)) {
                devices.add(device);
            }
        }
        filterBleDevices(devices);
        return devices;
    }

    public List<Device> getOtherDevicesByRoom(String familyId, String roomId) {

        // Matches rows whose type is in the `OTHER_DEVICE` list, or rows of type 93 whose
        // `subDeviceType` is in the `OTHER_SUB_DEVICE` list.
        String typeStr = DeviceUtil.getTypeSQL(DeviceUtil.OTHER_DEVICE);
        String deviceTypes = DeviceUtil.getTypeSQL(DeviceUtil.OTHER_SUB_DEVICE);
        String orderBy = String.format("", "deviceType", "model", "createTime");
        String roomIds;
        // Default rooms expand to the full default-room SQL list. A specific room id is escaped
        // because it is inlined.
        if (!TextUtils.isEmpty(roomId) && !FloorAndRoomTool.isDefaultRoom(roomId, familyId)) {
            roomIds = DatabaseUtils.sqlEscapeString(roomId);
        } else {
            roomIds = FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
        }

        String where = String.format("%s = ? AND %s IN (%s) AND (%s IN (%s) OR (%s = %s and %s IN (%s))) %s",
                "familyId", "roomId", roomIds, "deviceType", typeStr, "deviceType", 93,
                "subDeviceType", deviceTypes, orderBy);

        List<Device> otherDeviceList = getListDataByMultiTable("userGatewayBind", "uid", "uid", where, new String[]{familyId});
        // `isFilterModel` is true, so `ProductManager`'s stricter main-device rule decides which
        // rows remain.
        otherDeviceList = filterDuplicateDevices(otherDeviceList, true);
        return otherDeviceList;
    }

    public List<Device> getOtherDevices(String familyId) {
        // Same type conditions as `getOtherDevicesByRoom`, but across the whole family with no
        // room condition.
        String typeStr = DeviceUtil.getTypeSQL(DeviceUtil.OTHER_DEVICE);
        String deviceTypes = DeviceUtil.getTypeSQL(DeviceUtil.OTHER_SUB_DEVICE);
        String orderBy = String.format("", "deviceType", "model", "createTime");
        String otherDeviceCondition = String.format("%s = ? AND (%s IN (%s) OR (%s = %s and %s IN (%s))) %s",
                "familyId", "deviceType", typeStr, "deviceType", 93, "subDeviceType", deviceTypes, orderBy);

        List<Device> otherDeviceList = getListDataByMultiTable("userGatewayBind", "uid", "uid", otherDeviceCondition, new String[]{familyId});
        otherDeviceList = filterDuplicateDevices(otherDeviceList, true);
        return otherDeviceList;
    }

    /**
     * 获取family下面，某房间下面的安防设备
     *
     * @param familyId familyId
     * @param roomId   roomId
     */
    public ArrayList<Device> getSecurityDevicesByRoom(String familyId, String roomId) {
        // Same shape as the other-device query, using the `SECURITY_DEVICE` types or type 93 with
        // a `SECURITY_SUB_DEVICE` `subDeviceType`.
        String typeStr = DeviceUtil.getTypeSQL(DeviceUtil.SECURITY_DEVICE);
        String deviceTypes = DeviceUtil.getTypeSQL(DeviceUtil.SECURITY_SUB_DEVICE);

        String orderBy = String.format("", "deviceType", "model", "createTime");
        String roomIds;
        if (!TextUtils.isEmpty(roomId) && !FloorAndRoomTool.isDefaultRoom(roomId, familyId)) {
            roomIds = DatabaseUtils.sqlEscapeString(roomId);
        } else {
            roomIds = FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
        }
        String where = String.format("%s = ? AND %s IN (%s) AND (%s IN (%s) OR (%s = %s and %s IN (%s))) %s",
                "familyId", "roomId", roomIds, "deviceType", typeStr, "deviceType", 93,
                "subDeviceType", deviceTypes, orderBy);

        List<Device> securityDeviceList = getListDataByMultiTable("userGatewayBind", "uid", "uid", where, new String[]{familyId});

        return filterDuplicateDevices(securityDeviceList, true);
    }

    public List<Device> getDevicesByDeviceTypes(String familyId, String deviceTypes, String orderBy) {
        ArrayList<Device> devices = new ArrayList<>();
        // An empty familyId or type list returns an empty list. Callers such as `selAllTVDevices`
        // rely on this instead of sending an empty IN list.
        if (TextUtils.isEmpty(familyId) || TextUtils.isEmpty(deviceTypes)) {
            return devices;
        }

        // Columns are qualified with table names because the join brings in `userGatewayBind`
        // columns of the same name. The trailing space lets an ORDER BY be appended directly.
        String where = String.format("%s.%s = ? AND %s.%s IN (%s) ", "userGatewayBind", "familyId", tableName,
                "deviceType", deviceTypes);
        if (!TextUtils.isEmpty(orderBy)) {
            where += orderBy;
        }

        // Goes through the overridden join, so the rows are one per deviceId and filtered.
        return getListDataByMultiTable("userGatewayBind", "uid", "uid", where, new String[]{familyId});
    }

    /**
     * 获取网关ID下面设备type所属的设备列表
     *
     * @param eCondition 网关ID条件
     * @param condition  设备类型条件
     * @return
     */
    public List<Device> getDevicesByUidsAndTypes(String eCondition, String condition, String orderBy) {
        // Both conditions are inlined into IN (...) clauses, so `eCondition` must already be a
        // quoted SQL list and `condition` a numeric list. Either one empty returns an empty list.
        List<Device> deviceList = new ArrayList<>();
        if (TextUtils.isEmpty(eCondition) || TextUtils.isEmpty(condition)) {
            return deviceList;
        }
        String where = String.format("%s in (%s) and %s in (%s) ", "uid", eCondition, "deviceType", condition);
        if (!TextUtils.isEmpty(orderBy)) {
            where += orderBy;
        }
        // Nothing is bound, so the selection arguments are null.
        deviceList = super.getListData(where, null);
        filterBleDevices(deviceList);
        return deviceList;
    }

    public List<Device> getDefaultRoomControlDevices(String familyId) {
        // Takes every device on the family's hub uids from `FamilyManager` whose type is in the
        // home device type list, with no room condition and no ordering.
        return getDevicesByUidsAndTypes(DeviceUtil.getStringSql(FamilyManager.getFamilyHubUids(familyId)),
                DeviceUtil.getHomeDeviceTypeSQL(), null);
    }

    /**
     * 获取当前家庭网关下小方/RF主机子设备数量
     *
     * @param deviceType 设备类型
     * @param userName   用户名
     * @param model      型号
     * @return 设备数量
     */
    public int getAlloneOrRfHubSonCount(int deviceType, String userName, String model) {
        // Despite the variable name, these are gateway uids, bound against the uid column.
        List<String> familyIds = FamilyManager.getCurrentFamilyUids();

        StringBuilder sbSql = new StringBuilder();
        if (!CollectionUtils.isEmpty(familyIds)) {
            for (String familyId : familyIds) {
                // Adds one placeholder per uid, for example three uids give "?,?,?" once the
                // trailing comma is cut. With none, the IN list is empty and only four arguments
                // are bound.
                sbSql.append("?,");
            }
        }
        String sql = sbSql.length() > 0 ? sbSql.substring(0, sbSql.length() - 1) : "";
        String where = String.format("%s= ? and %s= ? and %s = ? and %s = ? and %s in (" + sql + ")",
                "deviceType", "appDeviceId", "model", "userName", "uid");
        // Argument order must match the placeholders: deviceType, `appDeviceId` 65533, model,
        // userName, then the uids in list order.
        List<String> paramList = new ArrayList<>();
        paramList.add("" + deviceType);
        paramList.add("65533");
        paramList.add(model);
        paramList.add(userName);
        if (!CollectionUtils.isEmpty(familyIds)) {
            paramList.addAll(familyIds);
        }

        int count = super.getDataCount(where, paramList.toArray(new String[paramList.size()]));
        return count;
    }


    private void deleteDevice(String deviceId, int deviceType) {
        // These are soft deletes: each related table gets delFlag set to 1 by deviceId. The five
        // updates run as separate statements and no transaction is opened here.
        String sql = String.format("UPDATE %s SET %s= ? where %s =?", "deviceStatus", "delFlag", "deviceId");
        String sql1 = String.format("UPDATE %s SET %s= ? where %s =?", "timing", "delFlag", "deviceId");
        String sql2 = String.format("UPDATE %s SET %s= ? where %s =?", "sceneBind", "delFlag", "deviceId");
        String sql3 = String.format("UPDATE %s SET %s= ? where %s =?", "frequentlyMode", "delFlag", "deviceId");
        String sql4 = null;
        // Scene keypads and remotes clear the `remoteBind` rows they own, keyed on deviceId. Any
        // other device clears the rows that bind to it, keyed on `bindedDeviceId`.
        if (deviceType == DeviceType.SCENE_KEYPAD || deviceType == DeviceType.REMOTE) {
            sql4 = String.format("UPDATE %s SET %s= ? where %s =?", "remoteBind", "delFlag", "deviceId");
        } else {
            sql4 = String.format("UPDATE %s SET %s= ? where %s =? ", "remoteBind", "delFlag", "bindedDeviceId");
        }
        super.executeSql(sql, new String[]{"1", deviceId});
        super.executeSql(sql1, new String[]{"1", deviceId});
        super.executeSql(sql2, new String[]{"1", deviceId});
        super.executeSql(sql3, new String[]{"1", deviceId});
        super.executeSql(sql4, new String[]{"1", deviceId});
    }

    /**
     * Starts from the base class's shared values and adds the device columns. `getSingleData`
     * reads back exactly the same set of column names, so a new column must be added in both
     * methods.
     */
    @Override
    public ContentValues getContentValues(Device device) {
        ContentValues values = getBaseContentValues(device);
        values.put("deviceId", device.getDeviceId());
        values.put("", device.getExtAddr());
        values.put("endpoint", device.getEndpoint());
        values.put("profileID", device.getProfileID());
        values.put("deviceName", device.getDeviceName());
        values.put("appDeviceId", device.getAppDeviceId());
        values.put("deviceType", device.getDeviceType());
        values.put("zoneId", device.getZoneId());
        values.put("roomId", device.getRoomId());
        values.put("irDeviceId", device.getIrDeviceId());
        values.put("company", device.getCompany());
        values.put("model", device.getModel());
        values.put("sequence", device.getSequence());
        values.put("subDeviceType", device.getSubDeviceType());
        values.put("version", device.getVersion());
        values.put("blueExtAddr", device.getBlueExtAddr());
        values.put("isPreset", device.getIsPreset());
        return values;
    }

    /**
     * The cursor must contain every column read here. For a missing name `getColumnIndex` returns
     * -1. The raw SELECT * joins supply them, while `getMixpadHasAuthorityDevices` renames columns
     * and maps its rows by hand instead.
     */
    @Override
    public Device getSingleData(Cursor cursor) {
        Device device = new Device();
        // `setCommonEnd` fills the fields shared with the base class before the device-specific
        // columns are read.
        setCommonEnd(cursor, device);
        device.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        device.setEndpoint(cursor.getInt(cursor.getColumnIndex("endpoint")));
        device.setProfileID(cursor.getInt(cursor.getColumnIndex("profileID")));
        device.setAppDeviceId(cursor.getInt(cursor.getColumnIndex("appDeviceId")));
        device.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
        device.setZoneId(cursor.getInt(cursor.getColumnIndex("zoneId")));
        device.setRoomId(cursor.getString(cursor.getColumnIndex("roomId")));
        device.setIrDeviceId(cursor.getString(cursor.getColumnIndex("irDeviceId")));
        device.setExtAddr(cursor.getString(cursor.getColumnIndex("")));
        device.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
        device.setCompany(cursor.getString(cursor.getColumnIndex("company")));
        device.setModel(cursor.getString(cursor.getColumnIndex("model")));
        device.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        device.setSubDeviceType(cursor.getInt(cursor.getColumnIndex("subDeviceType")));
        device.setVersion(cursor.getString(cursor.getColumnIndex("version")));
        device.setBlueExtAddr(cursor.getString(cursor.getColumnIndex("blueExtAddr")));
        device.setIsPreset(cursor.getInt(cursor.getColumnIndex("isPreset")));
        return device;
    }

    /**
     * Merges an incoming record with the stored one of the same deviceId, then writes through
     * `replaceData`. For example, a stored row with `updateTime` 200 and an incoming deleted row
     * with 150 is dropped. An incoming deleted row with 200 is only warned about and then written.
     */
    @Override
    public void insertData(Device device) {
        Device localDevice = getDevice(device.getDeviceId());
        if (device.getDelFlag() == 0) {
            // Live records are stamped with the current user name from `UserCache` before writing.
            device.setUserName(UserCache.getCurrentUserName(context));
            // For live records, the "stored copy is newer" guard applies only when the stored
            // device is a BLE or WiFi C1 lock. Other live records overwrite regardless of time.
            if (ProductManager.isBLELockOrWiFiC1Lock(localDevice) && localDevice.getUpdateTime() > device.getUpdateTime()) {
                MyLogger.kLog().d("old:" + localDevice);
                MyLogger.kLog().d("new:" + device);
                MyLogger.hlog().w("本地设备更新时间大于要修改的新设备时间，不处理");
                return;
            }
            // An incoming sequence of 0 keeps the stored ordering position instead of resetting
            // it.
            if (localDevice != null && device.getSequence() == 0) {
                device.setSequence(localDevice.getSequence());
            }
        } else if (localDevice != null) {
            // Deleted records with a stored counterpart are written only when not older than what
            // is stored. With no stored row they are written directly.
            if (localDevice.getUpdateTime() > device.getUpdateTime()) {
                MyLogger.kLog().d("old:" + localDevice);
                MyLogger.kLog().d("new:" + device);
                MyLogger.kLog().w("本地记录更新时间大于返回的更新时间");
                return;
            }
            if (localDevice.getUpdateTime() == device.getUpdateTime()) {
                MyLogger.kLog().w("本地记录更新时间等于返回的更新时间");
            }
        }
        MyLogger.kLog().d(device);
        super.replaceData(device);
    }

    /**
     * 多表查询，按deviceId去重并过滤BLE智能锁
     */
    @Override
    public List<Device> getListDataByMultiTable(String joinTable, String column, String joinColumn, String selection, String[] selectionArgs) {
        // Every family join in this class passes through here. For example, two bind rows for the
        // same uid would otherwise return each device twice. The first row per deviceId wins, and
        // the result is never null.
        List<Device> devices = new ArrayList<>();
        List<Device> deviceList = super.getListDataByMultiTable(joinTable, column, joinColumn, selection, selectionArgs);
        if (CollectionUtils.isNotEmpty(deviceList)) {
            Set<String> deviceIds = new HashSet<>();
            for (Device device : deviceList) {
                String deviceId = device.getDeviceId();
                if (deviceIds.contains(deviceId)) {
                    continue;
                }
                deviceIds.add(deviceId);
                devices.add(device);
            }
        }
        // Filtering runs after deduping, so a filtered device does not leave behind a second copy
        // of its id.
        filterBleDevices(devices);
        return devices;
    }

    public void updateDeviceRoomToDefault(String mfloorId, String mroomId) {
        // Sets `roomId` to `mroomId` on the rows matched with `mfloorId` as the only bound
        // argument.
        String where = String.format("", "roomId");
        String whereArgs[] = new String[]{mfloorId};
        ContentValues values = new ContentValues();
        values.put("roomId", mroomId);
        super.updateColumn(values, where, whereArgs);
    }

    public void deleteNewDevice(Device device) {
        // Logged before the guard, so null devices are logged too.
        MyLogger.kLog().w("Delete device:" + device);
        // Nothing is deleted without a uid, an extAddr and a non-negative endpoint, because those
        // four values form the delete key.
        if (device == null || TextUtils.isEmpty(device.getUid())
                || TextUtils.isEmpty(device.getExtAddr())
                || device.getEndpoint() < 0) {
            return;
        }

        // Deletes only the exact uid, address, endpoint and type row, then soft-deletes the
        // related rows keyed on the object's deviceId.
        String where = String.format("%s= ? and %s = ? and %s = ? and %s = ?", "uid", "", "endpoint", "deviceType");
        String[] sid = new String[]{device.getUid(), device.getExtAddr(), "" + device.getEndpoint(),
                "" + device.getDeviceType()};
        super.deleteData(where, sid);
        deleteDevice(device.getDeviceId(), device.getDeviceType());
    }

    /**
     * 获取网关下所有设备的deviceId
     *
     * @param hubId 网关ID
     */
    public List<String> getDeviceIds(String hubId) {
        // Returns the deviceId column for rows matched with the hub id as the only argument.
        return getArrayListData("deviceId", String.format("", "uid"), new String[]{hubId});
    }

    public void updateDeviceByDeviceId(String deviceId, String familyId) {
        // An empty deviceId or a null familyId does nothing. An empty familyId is still written.
        // The value goes into the uid column.
        if (TextUtils.isEmpty(deviceId) || familyId == null) {
            return;
        }
        String where = String.format("", "deviceId");
        String whereArgs[] = new String[]{deviceId};
        ContentValues values = new ContentValues();
        values.put("uid", familyId);
        super.updateColumn(values, where, whereArgs);
    }

    public List<Device> getCameraInfos(String uid, String udid) {
        // The udid argument is matched against the userName column, with deviceType 14 and the
        // gateway uid.
        String where = String.format("%s= ? and %s= ? and %s= ? ", "userName", "deviceType", "uid");
        String[] sid = new String[]{udid, "14", uid};
        return super.getListData(where, sid);
    }

    /**
     * 根据设备类型和irDeviceId获取设备
     *
     * @param deviceType 设备类型
     * @param irDeviceId app 本地生成的deviceId
     */
    public Device getDeviceByTypeAndIr(int deviceType, String irDeviceId) {
        // Exact deviceType and `irDeviceId` match returning one row.
        Device device = getData(String.format("%s= ? and %s= ?", "deviceType", "irDeviceId"), new String[]{"" + deviceType, irDeviceId});
        return device;
    }

    public String getRgbwMainDeviceId(String deviceId) {
        Device device = getDevice(deviceId);
        Device mainDevice = null;
        // Only `isSkyRGBW` devices that are not themselves of type `RGB` are mapped to the `RGB`
        // row at the same uid and extAddr.
        if (ProductManager.isSkyRGBW(device)) {
            if (device.getDeviceType() != DeviceType.RGB) {
                mainDevice = getDeviceByExtAddrAndDeviceType(device.getUid(), device.getExtAddr(), DeviceType.RGB);
            }
        }
        // Falls back to the given deviceId when no mapping applies or the `RGB` row is missing.
        String finalDeviceId = mainDevice != null ? mainDevice.getDeviceId() : deviceId;
        return finalDeviceId;
    }

    /**
     * 获取网关下最近更新设备的扩展地址
     *
     * @param uid 网关id
     */
    public String getExtAddrByUid(String uid) {
        // Reads a single value from the gateway's most recently updated row.
        String sql = String.format("%s = ? order by %s desc", "uid", "updateTime");
        String extAddr = super.getArraySingleData("", sql, new String[]{uid});
        return extAddr;
    }

    public List<Device> selZigbeeLamsDeviceByFamilyId(String familyId) {
        // Goes through `getDevicesByFamilyIdWidthType` with four fixed types and does no
        // main-device check, so its count can differ from `selZigbeeLampCount`.
        return getDevicesByFamilyIdWidthType(familyId, DeviceType.DIMMER, DeviceType.LAMP, DeviceType.RGB, DeviceType.COLOR_TEMPERATURE_LAMP);
    }

    public List<Device> selZigbeeLampsDevices(String familyId) {
        List<Device> zigbeeLampsDeviceList = new ArrayList<>();
        String zigbeeLampsDeviceType = DeviceUtil.getZigbeeLampsSQL();
        // The lamp type list comes from `DeviceUtil.getZigbeeLampsSQL`. The ordering fragment
        // follows the closing parenthesis directly.
        String condition = String.format("%s.%s = ? AND %s.%s IN(%s)" + DeviceUtil.getOrderBySQL(),
                "userGatewayBind", "familyId", "device", "deviceType", zigbeeLampsDeviceType);
        List<Device> deviceLists = getListDataByMultiTable("userGatewayBind", "uid", "uid", condition, new String[]{familyId});
        List<String> filterDeviceIds = new ArrayList<>();
        // Keeps only main devices by `isMultipleMainDevice(device, false)`, one per deviceId, in
        // query order.
        for (Device device : deviceLists) {
            if (ProductManager.isMultipleMainDevice(device, false)
                    && !filterDeviceIds.contains(device.getDeviceId())) {
                zigbeeLampsDeviceList.add(device);
                filterDeviceIds.add(device.getDeviceId());
            }
        }
        return zigbeeLampsDeviceList;
    }

    public int selZigbeeLampCount(String familyId) {
        // Size of the main-device lamp list, or 0 when it is empty.
        int count = 0;
        List<Device> devices = selZigbeeLampsDevices(familyId);
        if (!devices.isEmpty()) {
            count = devices.size();
        }
        return count;
    }

    public int selZigbeeLampCountByFamilyId(String familyId) {
        // Size of the four-type lamp list, without the main-device check.
        int count = 0;
        List<Device> devices = selZigbeeLamsDeviceByFamilyId(familyId);
        if (!devices.isEmpty()) {
            count = devices.size();
        }
        return count;
    }

    /**
     * 开灯的数量
     *
     * @param familyId
     * @return
     */
    public int getOnLightDeviceCount(String familyId) {
        // Outside the time window reported by `DateUtil.isEnergyRemindTime`, this returns 0
        // without touching the database.
        boolean isEnergyRemindTime = DateUtil.isEnergyRemindTime();
        if (!isEnergyRemindTime) {
            return 0;
        }

        // Counts live `messagePush` rows of type 11 with `isPush` 1 for the family. Any such row
        // leaves the lamp count at 0.
        String pushSql = String.format("select count(*) from messagePush where familyId = ? and delFlag = %s"
                        + " and isPush = %s and type = %s order by %s desc",
                0, 1, 11, "updateTime");
        int count = 0;

        // Counts the family's live lamp-type devices whose live status row has `value1` equal to
        // 0. It excludes ids from a model-matched subquery of devices whose type is not 19, and
        // ids that are task ids of pushed type-12 messages.
        String selectSql = "select count(*) " +
                "from userGatewayBind,device,deviceStatus " +
                "where userGatewayBind.familyId = ? " +
                "and userGatewayBind.delFlag = %s " +
                "and device.delFlag = %s " +
                "and deviceStatus.delFlag = %s " +
                "and userGatewayBind.uid = device.uid " +
                "and device.deviceId = deviceStatus.deviceId " +
                "and device.deviceType in (%s) " +
                "and deviceStatus.value1 = %s " +
                "and device.deviceId not in " +
                "(select device.deviceId from userGatewayBind,device " +
                "where userGatewayBind.familyId = ? " +
                "and userGatewayBind.uid = device.uid " +
                "and device.model = ? " +
                "and device.delFlag = %s " +
                "and userGatewayBind.delFlag = %s " +
                "and device.deviceType != %s) " +
                "and device.deviceId not in " +
                "(select messagePush.taskId from messagePush " +
                "where messagePush.familyId = ? " +
                "and messagePush.isPush = %s " +
                "and messagePush.type = %s " +
                "and messagePush.delFlag = %s)";

        // Format arguments follow the %s order: three delFlag values, the lamp type list,
        // `value1`, two subquery delFlag values, the excluded type 19, then `isPush`, type and
        // delFlag for `messagePush`.
        selectSql = String.format(selectSql, 0,
                0,
                0,
                DeviceUtil.getZigbeeLampsSQL(),
                0,
                0,
                0,
                19,
                1,
                12,
                0);
        MyLogger.kLog().d("selectSql:" + selectSql);

        synchronized (DBHelper.LOCK) {
            Cursor pushCursor = null;
            Cursor cursor = null;
            try {
                // Both reads run inside one transaction while holding the lock. It is marked
                // successful even when the count query is skipped.
                beginTransaction();
                pushCursor = getDB().rawQuery(pushSql, new String[]{familyId});
                boolean hasPushData = cursorMoveToFirst(pushCursor) && pushCursor.getInt(0) > 0;
                //没有开灯提醒推送时才统计开灯数量
                if (!hasPushData) {
                    // Bind order: familyId for the main query, familyId and model for the first
                    // subquery, familyId for the `messagePush` subquery.
                    cursor = getDB().rawQuery(selectSql, new String[]{familyId, familyId, "", familyId});
                    if (cursorMoveToFirst(cursor)) {
                        count = cursor.getInt(0);
                    }
                }
                setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                // Errors are logged and the method returns whatever count was reached, 0 if none.
                MyLogger.commLog().e(e);
            } finally {
                // Both cursors are closed before the transaction ends. The count cursor may never
                // have been opened.
                closeCursor(pushCursor);
                closeCursor(cursor);
                endTransaction();
            }
        }
        return count;
    }


    public Device getMainDeviceBySubDeviceId(String subDeviceId) {
        // Returns a row of type 30 or 67 on the same gateway uid as the given sub device. The uid
        // is found by a scalar subquery on its deviceId.
        String where = String.format("deviceType in (%d,%d) and uid = (select uid from device where deviceId = ?)", 30, 67);

        return getData(where, new String[]{subDeviceId});
    }

    public int getDevicesCountByModelId(String familyId, String modelId) {
        String where = String.format("%s = ? AND %s = ? ", "familyId", "model");

        // Counts rows after the override's dedupe and filter. A null or empty list gives 0.
        List<Device> devices = getListDataByMultiTable("userGatewayBind", "uid", "uid", where, new String[]{familyId, modelId});
        if (CollectionUtils.isEmpty(devices)) {
            return 0;
        } else {
            return devices.size();
        }
    }

    public List<Device> getFamilyMixpadDevices(String familyId) {
        List<Device> devices = new ArrayList<>();
        if (!TextUtils.isEmpty(familyId)) {
            // The left join to a room and floor subquery keeps type-114 devices that have no room,
            // with their room and floor fields empty. The order is floor sequence, floor
            // createTime, floorId, room sequence, room createTime, model, then device createTime.
            String sql = String.format("select * from device,userGatewayBind left join (select room.roomId as rRoomId," +
                            "room.floorId as rFloorId,room.sequence as rSequence,room.createTime as rCreateTime," +
                            "roomName,floorName,floor.sequence as fSequence,floor.createTime as fCreateTime " +
                            "from room left join floor on room.floorId = floor.floorId) as r on r.rRoomId = " +
                            "device.roomId where device.delFlag = %d and deviceType = %d and device.uid = " +
                            "userGatewayBind.uid and userGatewayBind.familyId = ? and userGatewayBind.delFlag = %d order by " +
                            "r.fSequence,r.fCreateTime,r.rFloorId,r.rSequence,r.rCreateTime,device.model,device.createTime;",
                    0, 114, 0);
            String[] selectionArgs = new String[]{familyId};
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    while (cursor.moveToNext()) {
                        Device device = getSingleData(cursor);
                        // The room and floor names and the floorId come from the subquery's
                        // aliases, which is why they are read separately from `getSingleData`.
                        String roomName = getString(cursor, "roomName");
                        String floorName = getString(cursor, "floorName");
                        String floorId = getString(cursor, "rFloorId");
                        device.setRoomName(roomName);
                        device.setFloorName(floorName);
                        device.setFloorId(floorId);
                        devices.add(device);
                    }
                } catch (Exception e) {
                    // Errors are logged and the rows gathered so far are returned. No dedupe or
                    // filter chain runs here.
                    MyLogger.kLog().e(e);
                } finally {
                    closeCursor(cursor);
                }
            }
        }
        return devices;

    }

    public List<Device> getMixPadDeviceByDeviceTypes(String familyId, String deviceTypes) {
        List<Device> devices = new ArrayList<>();
        if (!TextUtils.isEmpty(familyId)) {
            // `deviceTypes` is inlined into `in(%s)`, so it must be a numeric comma list. Only
            // rooms with delFlag 0, whose floor has the same delFlag, are joined. Both device and
            // bind rows must have delFlag 0.
            String sql = String.format("select * from device,userGatewayBind left join(select room.roomId as rRoomId, " +
                            "room.floorId as rFloorId, room.createTime as rCreateTime,floor.createTime as fCreateTime " +
                            "from room left join floor on room.floorId = floor.floorId where room.delFlag = %d and " +
                            "room.delFlag = floor.delFlag) as r on r.rRoomId = device.roomId where device.uid = " +
                            "userGatewayBind.uid and userGatewayBind.familyId = ? and deviceType in(%s) and " +
                            "device.delFlag = %d and device.delFlag = userGatewayBind.delFlag order by fCreateTime," +
                            "rFloorId,rCreateTime,rRoomId,device.createTime,device.deviceId;",
                    0, deviceTypes, 0);
            String[] selectionArgs = new String[]{familyId};
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    while (cursor.moveToNext()) {
                        devices.add(getSingleData(cursor));
                    }
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                } finally {
                    closeCursor(cursor);
                }
            }
        }
        return devices;
    }

    public List<Device> getMixPadSupportDevices(String familyId, Device device) {
        List<Device> devices = new ArrayList<>();
        // A null device or an empty familyId returns an empty list. The device supplies only the
        // uid used in the authority check.
        if (!TextUtils.isEmpty(familyId) && device != null) {
            String uid = device.getUid();
            String typeSQL = DeviceUtil.getTypeSQL(DeviceUtil.MIXPAD_DEVICES);
            // Returns the family's live devices of the `MIXPAD_DEVICES` types, except those listed
            // as `objId` in an authority row for this uid with `authorityRange`, `authorityType`
            // and `isAuthorized` all 1. The rows are ordered by floor, room and creation time.
            String sql = String.format("SELECT * FROM device LEFT JOIN (SELECT room.createTime AS rCreateTime," +
                            "room.roomId AS rRoomId,room.sequence AS rSequence,room.floorId AS rFloorId," +
                            "floor.sequence AS fSequence,floor.createTime AS fCreateTime FROM room " +
                            "LEFT JOIN floor on rFloorId = floor.floorId) AS r ON device.roomId = rRoomId " +
                            "where device.delFlag = %d AND deviceType in (%s) " +
                            "AND deviceId NOT IN (SELECT objId FROM homeMateAuthority WHERE uid = ? " +
                            "AND homeMateAuthority.authorityRange = %d AND homeMateAuthority.authorityType = %d " +
                            "AND homeMateAuthority.isAuthorized = %d) AND device.uid IN " +
                            "(SELECT uid FROM userGatewayBind WHERE familyId = ? AND delFlag = %d)" +
                            "ORDER BY fSequence,fCreateTime,rSequence,rCreateTime,device.createTime",
                    0, typeSQL, 1, 1, 1, 0);
            // Bind order: the device's uid for the authority subquery, then the familyId for the
            // gateway subquery.
            String[] selectionArgs = new String[]{uid, familyId};
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    while (cursor.moveToNext()) {
                        Device singleData = getSingleData(cursor);
                        // Rows are kept only if `DeviceUtil.isMixpadSupportDevice` accepts them
                        // after mapping.
                        if (DeviceUtil.isMixpadSupportDevice(singleData)) {
                            devices.add(singleData);
                        }
                    }
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                } finally {
                    closeCursor(cursor);
                }
            }
            return devices;
        }
        return devices;
    }

    public List<Device> getMixpadCanBeBoundDevices(String familyId, Device device) {
        List<Device> devices = new ArrayList<>();
        if (!TextUtils.isEmpty(familyId) && device != null) {
            String uid = device.getUid();
            String typeSQL = DeviceUtil.getTypeSQL(DeviceUtil.MIXPAD_DEVICES);
            // Same query as `getMixPadSupportDevices` without the authority exclusion, so already
            // authorized devices are included. The device argument serves only as a null check.
            String sql = String.format("SELECT * FROM device LEFT JOIN (SELECT room.createTime AS rCreateTime," +
                            "room.roomId AS rRoomId,room.sequence AS rSequence,room.floorId AS rFloorId," +
                            "floor.sequence AS fSequence,floor.createTime AS fCreateTime FROM room " +
                            "LEFT JOIN floor on rFloorId = floor.floorId) AS r ON device.roomId = rRoomId " +
                            "where device.delFlag = %d AND deviceType in (%s) " +
                            "AND device.uid IN " +
                            "(SELECT uid FROM userGatewayBind WHERE familyId = ? AND delFlag = %d) " +
                            "ORDER BY fSequence,fCreateTime,rSequence,rCreateTime,device.createTime",
                    0, typeSQL, 0);
            String[] selectionArgs = new String[]{familyId};
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    while (cursor.moveToNext()) {
                        Device singleData = getSingleData(cursor);
                        if (DeviceUtil.isMixpadSupportDevice(singleData)) {
                            devices.add(singleData);
                        }
                    }
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                } finally {
                    closeCursor(cursor);
                }
            }
            return devices;
        }
        return devices;
    }

    public List<Device> getMixPadDevicesByDeviceTypes(String familyId, String deviceTypes, String orderBy) {
        String where;
        // With types, the result is restricted to them and the raw `orderBy` fragment is appended.
        // An empty type list uses the other, type-free selection form.
        if (TextUtils.isEmpty(deviceTypes)) {
            where = String.format("", "familyId", orderBy);

        } else {
            where = String.format("%s = ? AND %s IN (%s) %s", "familyId", "deviceType", deviceTypes, orderBy);
        }
        return getListDataByMultiTable("userGatewayBind", "uid", "uid", where, new String[]{familyId});
    }

    public Device getMixPadDevice(String uid) {
        // Newest row of type `MIXPAD` on the given gateway uid, or null for an empty uid.
        return getDeviceByUidAndDeviceType(uid, DeviceType.MIXPAD);
    }

    /**
     * 根据设备id获取同一网关下的mixpad的deviceId
     *
     * @param deviceId
     * @return
     */
    public String getMixPadDeviceId(String deviceId) {
        String mixPadDeviceId = null;
        // Finds a live type-114 row on the same gateway uid as the given live device. Only the
        // first matching row is read.
        String sql = String.format("select %s from %s where %s= (select %s from %s where %s = ? and %s = %d)" +
                        " and %s = %d and %s=%d",
                "deviceId", tableName, "uid", "uid", tableName, "deviceId",
                "delFlag", 0, "deviceType", 114, "delFlag", 0);
        String[] arguments = new String[]{
                deviceId
        };
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                cursor = getDB().rawQuery(sql, arguments);
                if (cursorMoveToFirst(cursor)) {
                    mixPadDeviceId = getString(cursor, "deviceId");
                }
            } catch (Exception e) {
                // Errors are logged and null is returned, the same as when no row matches.
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        return mixPadDeviceId;
    }

    public List<Device> getMixpads(String familyId) {
        List<Device> devices = new ArrayList<>();
        if (TextUtils.isEmpty(familyId)) {
            return devices;
        }
        // Keeps type-114 devices whose bind row for the family exists and has the same delFlag as
        // the device, which must be 0.
        String sql = String.format("select * from device left outer join userGatewayBind on device.uid = userGatewayBind.uid" +
                        " where userGatewayBind.familyId = ? and deviceType = %d and device.delFlag = %d" +
                        " and userGatewayBind.delFlag = device.delFlag",
                114, 0);

        Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(sql, new String[]{familyId});
                while (cursor.moveToNext()) {
                    Device device = getSingleData(cursor);
                    devices.add(device);
                }
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        return devices;
    }

    /**
     * 获取mixpad有权限的设备
     *
     * @param uid
     * @return
     */
    public List<Device> getMixpadHasAuthorityDevices(String uid) {
        List<Device> devices = new ArrayList<>();
        if (!TextUtils.isEmpty(uid)) {
            // Starts from authority rows for the uid with range, type and `isAuthorized` all 1,
            // and left-joins live devices with renamed uid, roomId and createTime columns. The
            // order is floor createTime, floorId, room createTime, roomId, device createTime, then
            // deviceId.
            String sql = String.format("SELECT * FROM homeMateAuthority LEFT JOIN (SELECT deviceId,device.uid AS dUid," +
                    "deviceName,deviceType,appDeviceId,model,extAddr,endpoint,version,irDeviceId,subDeviceType," +
                    "rRoomId,rCreateTime,fCreateTime,rFloorId,rRoomId,device.roomId AS dRoomId,device.createTime " +
                    "AS dCreateTime FROM device LEFT JOIN (SELECT roomId AS rRoomId,room.createTime AS rCreateTime," +
                    "room.floorId AS rFloorId,floor.createTime AS fCreateTime FROM room LEFT JOIN floor ON room.floorId = " +
                    "floor.floorId) AS r ON dRoomId = rRoomId WHERE device.delFlag = %d) AS d ON d.deviceId = " +
                    "homeMateAuthority.objId WHERE homeMateAuthority.uid = ? AND homeMateAuthority.authorityRange = %d AND " +
                    "homeMateAuthority.authorityType = %d AND homeMateAuthority.isAuthorized = %d ORDER BY fCreateTime," +
                    "rFloorId,rCreateTime,rRoomId,dCreateTime,deviceId  ;", 0,
                    1, 1, 1);
            String[] selectionArgs = new String[]{uid};
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    while (cursor.moveToNext()) {
                        // Rows are mapped field by field because the renamed columns such as
                        // `dUid` and `dCreateTime` do not exist under the names `getSingleData`
                        // expects.
                        Device device = new Device();
                        device.setCreateTime(getLong(cursor, "dCreateTime"));
                        int deviceType = getInt(cursor, "deviceType");
                        int endpoint = getInt(cursor, "endpoint");
                        int subDeviceType = getInt(cursor, "subDeviceType");
                        int appDeviceId = getInt(cursor, "appDeviceId");

                        String irDeviceId = getString(cursor, "irDeviceId");
                        String deviceId = getString(cursor, "deviceId");
                        String deviceName = getString(cursor, "deviceName");
                        String model = getString(cursor, "model");
                        String extaddr = getString(cursor, "");
                        String version = getString(cursor, "version");

                        String dUid = getString(cursor, "dUid");
                        String dRoomId = getString(cursor, "");

                        device.setUid(dUid);
                        device.setRoomId(dRoomId);
                        device.setDeviceId(deviceId);
                        device.setDeviceType(deviceType);
                        device.setAppDeviceId(appDeviceId);
                        device.setEndpoint(endpoint);
                        device.setSubDeviceType(subDeviceType);
                        device.setIrDeviceId(irDeviceId);
                        device.setDeviceName(deviceName);
                        device.setModel(model);
                        device.setExtAddr(extaddr);
                        device.setVersion(version);

                        // Authority rows without a live device still produce a row, so the support
                        // check is what decides whether each mapped device is kept.
                        if (DeviceUtil.isMixpadSupportDevice(device)) {
                            devices.add(device);
                        }
                    }
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                } finally {
                    closeCursor(cursor);
                }
            }
        }
        return devices;
    }

    public List<Device> filterZigbeeDevices(String uid, List<Device> allDeviceList) {
        List<Device> zigbeeDeviceList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(allDeviceList)) {
            // Same rule as `getZigbeeDevices`, applied to a list the caller supplies. Only the
            // repeater addresses (deviceType 11) are read here.
            List<Device> repeaterList = getListData(String.format("%s= ? and %s = ?", "uid", "deviceType"), new String[]{uid, "11"});
            Set<String> repeaterExtAddress = new HashSet<>();
            if (CollectionUtils.isNotEmpty(repeaterList)) {
                for (Device device : repeaterList) {
                    repeaterExtAddress.add(device.getExtAddr());
                }
            }

            for (Device device : allDeviceList) {
                //跳过红外转发器下的红外类设备
                if (repeaterExtAddress.contains(device.getExtAddr()) && DeviceUtil.isIrDeviceByDeviceType(device.getDeviceType())) {
                    continue;
                }
                if (ProductManager.isMultipleMainDevice(device, false)) {
                    zigbeeDeviceList.add(device);
                }
            }
            repeaterExtAddress.clear();
            // Clears the caller's list as a side effect, so the input must not be reused after
            // this call.
            allDeviceList.clear();
        }
        filterBleDevices(zigbeeDeviceList);
        return zigbeeDeviceList;
    }

    /**
     * 当前家庭在楼层中房间的设备总数
     *
     * @param familyId
     * @param roomIds
     * @return
     */
    public int getCurrentFamilyRoomsDevice(String familyId, String roomIds) {
        List<Device> devices = new ArrayList<>();
        // `roomIds` is inlined into IN (...), so it must be an already quoted SQL list such as
        // "'a','b'".
        List<Device> deviceList = getListDataByMultiTable("userGatewayBind", "uid", "uid",
                String.format("%s = ? AND %s IN (%s)",
                        "familyId", "roomId", roomIds), new String[]{familyId});
        List<String> filterDeviceIds = new ArrayList<>();
        // Counts only main devices by `isMultipleMainDevice(device, false)`, one per deviceId, and
        // skips rows whose deviceType is -1.
        for (Device device : deviceList) {
            if (ProductManager.isMultipleMainDevice(device, false)
                    && !filterDeviceIds.contains(device.getDeviceId())
                    && device.getDeviceType() != -1) {
                devices.add(device);
                filterDeviceIds.add(device.getDeviceId());
            }
        }
        return devices.size();
    }

    public List<Device> getSupportMultiCondionDevices(String familyId, boolean needFilter, int... deviceTypes) {
        List<Device> devices = getDevicesByDeviceType(familyId, deviceTypes);
        // The Wi-Fi remote-control filter returns a new list, so the in-place removal below edits
        // that copy, not the list returned by `getDevicesByDeviceType`.
        devices = filterSupportWifiRemoteControl(devices);
        if (!needFilter) {
            return devices;
        }
        filterSupportMultiConditionDevices(LibIntelligentSceneTool.getNotSupportMultiConditionUids(), devices);
        return devices;
    }

    public List<Device> filterSupportWifiRemoteControl(List<Device> devices) {
        // Returns a new list without the devices `ProductManager.isWifiRemoteControlCircle`
        // reports true for. A null or empty input gives an empty list.
        List<Device> filterDevices = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(devices)) {
            for (Device device : devices) {
                if (!ProductManager.isWifiRemoteControlCircle(device)) {
                    filterDevices.add(device);
                }
            }
        }
        return filterDevices;
    }

    /**
     * 过滤低版本主机的设备
     *
     * @param supportMultipleMasterWifiUids
     * @param deviceList
     */
    private void filterSupportMultiConditionDevices(List<String> supportMultipleMasterWifiUids, List<Device> deviceList) {
        // Removes, in place, every device whose gateway uid is in the given list. Callers pass
        // `getNotSupportMultiConditionUids`. The iterator's `remove` avoids the
        // `ConcurrentModificationException` that removing through the list would cause.
        if (!CollectionUtils.isEmpty(deviceList)) {
            Iterator<Device> iterator = deviceList.iterator();
            while (iterator.hasNext()) {
                Device device = iterator.next();
                if (supportMultipleMasterWifiUids.contains(device.getUid())) {
                    MyLogger.hlog().d("过滤掉低版本主机设备：" + device);
                    iterator.remove();
                }
            }
        }
    }

    public List<String> getDefaultRoomIdsByFamilyId(String familyId) {
        List<String> defaultRoomIds = new ArrayList<>();
        if (TextUtils.isEmpty(familyId)) {
            return defaultRoomIds;
        }
        // Collects room ids of the family's live devices that point to no live regular room. That
        // means a room id unknown to the family's floors, a room whose `roomType` is -1, or an id
        // in the final IN clause, which binds "0" and the familyId.
        String selection = String.format("select roomId from device where delFlag = %s and uid in "
                        + "(select uid from userGatewayBind where familyId = ? and delFlag = %s) and "
                        + "((roomId not in (select roomId from room,floor where floor.familyId = ? and "
                        + "floor.floorId = room.floorId and room.delFlag = floor.delFlag and room.delFlag = %s "
                        + "and roomType > %s)) or (roomId in (select roomId from room,floor where floor.familyId = ? "
                        + "and floor.floorId = room.floorId and room.delFlag = floor.delFlag and room.delFlag = %s "
                        + "and roomType = %s)) or (roomId in (?,'',?)))",
                0, 0, 0, -1, 0, -1);
        // Bind order: familyId for the gateway subquery, familyId for each room subquery, then "0"
        // and the familyId for the final IN list.
        String[] selectionArgs = new String[]{familyId, familyId, familyId, "0", familyId};
        Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(selection, selectionArgs);
                while (cursorMoveToNext(cursor)) {
                    String roomId = getString(cursor, "roomId");
                    // Keeps the first occurrence of each room id in cursor order.
                    if (!defaultRoomIds.contains(roomId)) {
                        defaultRoomIds.add(roomId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }

        return defaultRoomIds;
    }

    /**
     * 获取hub下某房间的设备
     *
     * @param familyId
     * @param roomId
     * @param uid
     * @param orderBy
     * @return
     */
    public List<Device> getHubDevicesByRoom(String familyId, String roomId, String uid, String orderBy, boolean isFilterModel) {
        String roomIds;
        // Same room resolution as the other room queries, escaping a specific id because it is
        // inlined.
        if (!TextUtils.isEmpty(roomId) && !FloorAndRoomTool.isDefaultRoom(roomId, familyId)) {
            roomIds = DatabaseUtils.sqlEscapeString(roomId);
        } else {
            roomIds = FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
        }
        // Adds a condition on `userGatewayBind.uid`, so only devices of the one hub match.
        // `orderBy` is appended as a raw fragment.
        String where = String.format("%s = ? AND %s IN (%s) AND %s.%s = ? %s",
                "familyId", "roomId", roomIds,
                "userGatewayBind", "uid", orderBy);
        List<Device> devices = getListDataByMultiTable("userGatewayBind", "uid", "uid", where, new String[]{familyId, uid});
        return filterDuplicateDevices(devices, isFilterModel);
    }

    public List<Device> getDevicesByFamilyIdWidthType(String familyId, int... deviceTypes) {
        List<Device> devices = new ArrayList<>();
        // A null or empty type array returns an empty list. Unlike `getDevicesByDeviceType`, there
        // is no extra `equals` dedupe or second filtering, because the override already does both.
        if (deviceTypes == null || deviceTypes.length <= 0) {
            return devices;
        }
        int length = deviceTypes.length;
        StringBuffer sbSql = new StringBuffer();
        for (int i = 0; i < length; i++) {
            if (i == (length - 1)) {
                sbSql.append(deviceTypes[i]);
            } else {
                sbSql.append(deviceTypes[i] + ",");
            }
        }
        String orderBy = DeviceUtil.getOrderBySQL();
        return getDevicesByDeviceTypes(familyId, sbSql.toString(), orderBy);
    }

    public List<Device> getTimingMessageSettingDevicesByFamilyId(String familyId) {
        String supportedTimingSettingDeviceTypes = DeviceUtil.getSupportTimingSettingDeviceType();
        // Comma join of device and bind rows for the family, limited to the timing-setting types
        // from `DeviceUtil`, with both delFlags 0.
        String sql = "select * from device,userGatewayBind where " +
                "userGatewayBind.familyId = ? " +
                "and userGatewayBind.uid = device.uid " +
                "and device.deviceType in(%s) " +
                "and device.delFlag = %d " +
                "and userGatewayBind.delFlag = %d";
        sql = String.format(sql, supportedTimingSettingDeviceTypes, 0, 0);
        String args[] = new String[]{familyId};
        MyLogger.wlog().i(sql);
        List<Device> filteredDevices = new ArrayList<>();
        List<Device> allDevices = getListDataByOriginalSql(sql, args);

        // Looks up the Wi-Fi flag by model for every row, keeping only devices whose flag equals
        // `WifiFlag.WIFI`. That means one extra lookup per device.
        DeviceDescDao deviceDescDao = new DeviceDescDao();
        for (Device device : allDevices) {
            int wifiFlag = deviceDescDao.selWifiFlag(device.getModel());
            if (wifiFlag == WifiFlag.WIFI)
                filteredDevices.add(device);
        }
        filterBleDevices(filteredDevices);
        return filteredDevices;
    }

    public List<Device> getWifiDevicesByFamilyId(String familyId, int... deviceTypes) {
        String sql;
        String args[];
        List<Device> deviceList = new ArrayList<>();
        // The familyId argument appears only in the log line. The gateway uids come from
        // `FamilyManager.getFamilyHubWifiDeviceList`.
        List<String> wifiDevices = FamilyManager.getFamilyHubWifiDeviceList();
        MyLogger.commLog().d("wifiDevices:" + wifiDevices + ",familyId:" + familyId);
        if (!wifiDevices.isEmpty()) {
            for (String uid : wifiDevices) {
                // Only the first requested type is used. Each uid is queried separately with rows
                // in ascending createTime, and the per-uid results are concatenated in list order.
                if (deviceTypes != null && deviceTypes.length > 0) {
                    int deviceType = deviceTypes[0];
                    sql = String.format("%s=? and %s= ? order by %s asc", "uid", "deviceType", "createTime");
                    args = new String[]{uid, "" + deviceType};
                } else {
                    sql = String.format("%s=? order by %s asc", "uid", "createTime");
                    args = new String[]{uid};
                }
                List<Device> devices = super.getListData(sql, args);
                deviceList.addAll(devices);
            }
        }
        filterBleDevices(deviceList);
        return deviceList;
    }

    public List<Device> getOtherDevicesByRoomExcludeMixpad(String familyId, String roomId) {
        // Same as `getOtherDevicesByRoom`, except the main type list is
        // `OTHER_DEVICE_EXCLUDE_MIXPAD`.
        String typeStr = DeviceUtil.getTypeSQL(DeviceUtil.OTHER_DEVICE_EXCLUDE_MIXPAD);
        String deviceTypes = DeviceUtil.getTypeSQL(DeviceUtil.OTHER_SUB_DEVICE);

        String orderBy = String.format("", "deviceType", "model", "createTime");
        String roomIds;
        if (!TextUtils.isEmpty(roomId) && !FloorAndRoomTool.isDefaultRoom(roomId, familyId)) {
            roomIds = DatabaseUtils.sqlEscapeString(roomId);
        } else {
            roomIds = FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
        }

        String where = String.format("%s = ? AND %s IN (%s) AND (%s IN (%s) OR (%s = %s and %s IN (%s))) %s",
                "familyId", "roomId", roomIds, "deviceType", typeStr, "deviceType", 93,
                "subDeviceType", deviceTypes, orderBy);

        List<Device> otherDeviceList = getListDataByMultiTable("userGatewayBind", "uid", "uid", where, new String[]{familyId});
        otherDeviceList = filterDuplicateDevices(otherDeviceList, true);
        return otherDeviceList;
    }
}
