/*
 * Serializable description of one load request: the target, the stored last update time, whether
 * to refresh afterwards, the request config and a serial. Each static factory builds a target with
 * LoadTarget, sets notifyRefresh to true and uses a remote-only config. It then reads the stored
 * update time under the target's update-time key. Table loads read it from LoadTableCache, and
 * whole-family server loads read it from UpdateTimeCache.
 */
package com.zenlavex.homemate.core.load;

import android.content.Context;

import com.zenlavex.homemate.core.load.loadtable.LoadTableCache;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;

import java.io.Serializable;

/**
 * Load param
 *
 */
public class LoadParam implements Serializable {

    public LoadTarget loadTarget;

    /**
     * -1 until a factory reads the stored time.
     */
    public long lastUpdateTime = -1;

    public boolean notifyRefresh = true;

    public RequestConfig requestConfig;

    /**
     * -1 means no serial. LoadHelper.loadServerData records only serials above 0, so set a
     * positive value before loading to receive a LOADED_DATA broadcast.
     */
    public long serial = -1;
//==============================================静态方法=================================================

    /**
     * 返回加载服务器某一个表参数
     */
    public static LoadParam getLoadFamilySingleTableParam(Context context, String familyId, String tableName) {
        LoadParam loadParam = new LoadParam();
        loadParam.loadTarget = LoadTarget.getFamilySingleTableTarget(familyId, tableName);
        loadParam.notifyRefresh = true;
        loadParam.requestConfig = RequestConfig.getOnlyRemoteConfig();
        // The key joins the target's non-empty fields with "_": family "f1" and table "t" give
        // "f1_t", since uid is "" and deviceId is null.
        loadParam.lastUpdateTime = LoadTableCache.getTableLatestUpdateTime(context, loadParam.loadTarget.getUpdateTimeKey());
        return loadParam;
    }

    /**
     * 返回加载某个集中器下设备某张表的信息参数
     *
     * @param uid       Device的uid
     * @param extAddrs  设备地址
     * @param tableName //表名
     */
    public static LoadParam getLoadSingleTableParam(Context context, String familyId, String uid, String extAddrs, String tableName) {
        LoadParam loadParam = new LoadParam();
        loadParam.loadTarget = LoadTarget.getExtAddrDeviceSingleTableTarget(familyId, uid, extAddrs, tableName);
        loadParam.notifyRefresh = true;
        loadParam.requestConfig = RequestConfig.getOnlyRemoteConfig();
        // Key order is family, uid, ext address, then table: "f1", "u1", "a1" and "t" give
        // "f1_u1_a1_t".
        loadParam.lastUpdateTime = LoadTableCache.getTableLatestUpdateTime(context, loadParam.loadTarget.getUpdateTimeKey());
        return loadParam;
    }

    /**
     * 返回加载某个集中器某张表的信息参数
     *
     * @param uid       //要加载的设备的集中器uid
     * @param tableName //表名
     */
    public static LoadParam getLoadHubSingleTableParam(Context context, String familyId, String uid, String tableName) {
        LoadParam loadParam = new LoadParam();
        loadParam.loadTarget = LoadTarget.getHubSingleTableTarget(familyId, uid, tableName);
        loadParam.notifyRefresh = true;
        loadParam.requestConfig = RequestConfig.getOnlyRemoteConfig();
        loadParam.lastUpdateTime = LoadTableCache.getTableLatestUpdateTime(context, loadParam.loadTarget.getUpdateTimeKey());
        return loadParam;
    }

    /**
     * 返回加载某个集中器某张表下某个设备的信息参数
     */
    public static LoadParam getLoadDeviceSingleTableParam(Context context, String familyId, String tableName, String deviceId, String... uid) {
        LoadParam loadParam = new LoadParam();
        // Of the uid varargs, a single value becomes the target uid; none or several leave it as
        // "".
        loadParam.loadTarget = LoadTarget.getDeviceSingleTableTarget(familyId, tableName, deviceId, uid);
        loadParam.notifyRefresh = true;
        loadParam.requestConfig = RequestConfig.getOnlyRemoteConfig();
        loadParam.lastUpdateTime = LoadTableCache.getTableLatestUpdateTime(context, loadParam.loadTarget.getUpdateTimeKey());
        return loadParam;
    }

    /**
     * 返回加载服务器数据参数
     */
    public static LoadParam getLoadServerParam(Context context) {
        // Uses the family currently selected in FamilyManager.
        LoadTarget loadTarget = LoadTarget.getServerTarget(FamilyManager.getCurrentFamilyId());
        LoadParam loadParam = new LoadParam();
        loadParam.loadTarget = loadTarget;
        loadParam.notifyRefresh = true;
        loadParam.requestConfig = RequestConfig.getOnlyRemoteConfig();
        // A server target keeps only the family id in its key, so family "f1" reads the time
        // stored under "f1".
        loadParam.lastUpdateTime = UpdateTimeCache.getUpdateTime(context, loadTarget.getUpdateTimeKey());
        return loadParam;
    }

    /**
     * 返回加载服务器数据参数
     *
     * @param userid   未使用
     * @param familyId
     */
    public static LoadParam getLoadServerParam(Context context, String userid, String familyId) {
        LoadTarget loadTarget = LoadTarget.getServerTarget(familyId);
        LoadParam loadParam = new LoadParam();
        loadParam.loadTarget = loadTarget;
        loadParam.notifyRefresh = true;
        loadParam.requestConfig = RequestConfig.getOnlyRemoteConfig();
        // Same as the one-argument form, except that the caller picks the family.
        loadParam.lastUpdateTime = UpdateTimeCache.getUpdateTime(context, loadTarget.getUpdateTimeKey());
        return loadParam;
    }
//==============================================静态方法=================================================

    @Override
    public String toString() {
        // Logging form; the nested target prints through LoadTarget.toString.
        return "LoadParam{" +
                "loadTarget='" + loadTarget + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                ", notifyRefresh=" + notifyRefresh +
                ", requestConfig=" + requestConfig +
                ", serial=" + serial +
                '}';
    }


}
