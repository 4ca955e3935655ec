/*
 * Serializable address of the data to load: family, hub uid, device, extension address, table name
 * and a load type code. Each factory method fills only the fields its load type uses and sets
 * loadType. getUpdateTimeKey turns the filled fields into the key under which LoadParam reads the
 * last update time.
 */
package com.zenlavex.homemate.core.load;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 加载数据目标
 *
 */
public class LoadTarget implements Serializable {
    /** 网关UID */
    public String uid;
    /** 设备ID */
    public String deviceId;
    /** 表名 */
    public String tableName;
    /** 加载数据类型 */
    public int loadType;

    /**
     * Device地址
     */
    public String extAddr;
    /**
     * 所属的familyId
     */
    public String familyId;


    public LoadTarget() {

    }

    public static LoadTarget getServerTarget(String familyId) {
        LoadTarget target = new LoadTarget();
        target.familyId = familyId;
        // uid is set to "" while deviceId and tableName stay null; both empty and null fields are
        // skipped when the key is built.
        target.uid = "";
        target.deviceId = null;
        target.tableName = null;
        target.loadType = LoadType.LOAD_SERVER_ALL_DATA;
        return target;
    }

    public static LoadTarget getHubSingleTableTarget(String familyId, String uid, String tableName) {
        LoadTarget target = new LoadTarget();
        target.familyId = familyId;
        target.uid = uid;
        target.tableName = tableName;
        target.loadType = LoadType.LOAD_HUB_SINGLE_TABLE_DATA;
        return target;
    }

    public static LoadTarget getFamilySingleTableTarget(String familyId, String tableName) {
        LoadTarget target = new LoadTarget();
        target.familyId = familyId;
        target.uid = "";
        target.deviceId = null;
        target.tableName = tableName;
        target.loadType = LoadType.LOAD_FAMILY_SINGLE_TABLE_DATA;
        return target;
    }


    /**
     * A uid is taken only when exactly one is passed. With no uids the array is empty and uid
     * stays "", and two or more are ignored.
     */
    public static LoadTarget getDeviceSingleTableTarget(String familyId, String deviceId, String tableName, String... uids) {
        LoadTarget target = new LoadTarget();
        target.uid = "";
        target.familyId = familyId;
        target.deviceId = deviceId;
        if (uids.length == 1) {
            target.uid = uids[0];
        }
        target.tableName = tableName;
        target.loadType = LoadType.LOAD_DEVICE_SINGLE_TABLE_DATA;
        return target;
    }

    public static LoadTarget getExtAddrDeviceSingleTableTarget(String familyId, String uid, String extAddr, String tableName) {
        LoadTarget target = new LoadTarget();
        target.familyId = familyId;
        target.uid = uid;
        target.extAddr = extAddr;
        target.tableName = tableName;
        target.loadType = LoadType.LOAD_EXTADDR_DEVICE_SINGLE_TABLE_DATA;
        return target;
    }

    /**
     * 得到服务器数据更新时间key
     */
    public static String getServerUpdateTimeKey(String familyId) {
        // The server key is just the family id, for example "f1", or "" when the family id is
        // empty.
        return LoadTarget.getServerTarget(familyId).getUpdateTimeKey();
    }

    /**
     * 获取保存数据更新时间的key
     */
    public String getUpdateTimeKey() {
        // Fields are appended in a fixed order, and changing it changes every key, so times stored
        // under the old keys are no longer found. For example, family "f1", uid "u1", no extAddr,
        // deviceId "d1" and table "t" give "f1_u1_d1_t".
        StringBuffer key = new StringBuffer();
        addKey(key, familyId);
        addKey(key, uid);
        addKey(key, extAddr);
        addKey(key, deviceId);
        addKey(key, tableName);
        return key.toString();
    }

    private StringBuffer addKey(StringBuffer sb, String key) {
        if (!TextUtils.isEmpty(key)) {
            addSplit(sb).append(key);
        }
        return sb;
    }

    private StringBuffer addSplit(StringBuffer sb) {
        // The separator is added only once the buffer holds something, so keys never start with
        // "_".
        if (!TextUtils.isEmpty(sb.toString())) {
            sb.append("_");
        }
        return sb;
    }


    @Override
    public String toString() {
        // Logging form; loadType and extAddr are not printed.
        return "LoadTarget{" +
                ", familyId='" + familyId + '\'' +
                ", uid='" + uid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", tableName='" + tableName + '\'' +
                '}';
    }

    // 加载数据类型
    public static class LoadType {
        // F 服务器所有数据
        public static final int LOAD_SERVER_ALL_DATA = 0;
        // F 集中器的所有数据
        public static final int LOAD_HUB_ALL_DATA = 1;
        // F 设备单表数据
        public static final int LOAD_DEVICE_SINGLE_TABLE_DATA = 2;
        // F 服务器单表数据
        public static final int LOAD_FAMILY_SINGLE_TABLE_DATA = 3;
        // F 集中器单表数据
        public static final int LOAD_HUB_SINGLE_TABLE_DATA = 4;

        public static final int LOAD_USER_SINGLE_TABLE_DATA = 5;

        public static final int LOAD_EXTADDR_DEVICE_SINGLE_TABLE_DATA = 6;//加载ExtAddr

    }
}
