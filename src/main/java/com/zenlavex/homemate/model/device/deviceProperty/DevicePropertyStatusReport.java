/*
 * Receives device property status reports, fills in missing device ids and uids on each status
 * entry, saves the list and then hands it to listeners on the UI thread. The background handler
 * parses statusList with Gson, resolves the ids, writes to the database, then packs the list with
 * the report uid and top-level deviceId into a Message. onUIThreadCallback unpacks that Message
 * for each listener. mDeviceIds caches, per uid, that uid's only device id, or an empty string
 * when the uid has zero or several devices.
 */
package com.zenlavex.homemate.model.device.deviceProperty;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.device.DevicePropertyStatus;
import com.zenlavex.homemate.common.lib.HMGson;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DevicePropertyStatusDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.util.ConcurrentHashSet;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Title: DevicePropertyStatusReport.java</p>
 * <p>Description:Device property status report </p>
 * <p/>
 * 1. 网关主动上报设备状态（states change）数据给App
 */

public class DevicePropertyStatusReport extends BaseAppToGatewayOrServer {
    public static DevicePropertyStatusReport sDevicePropertyStatusReport;
    public Context mContext;
    public ConcurrentHashSet<OnDevicePropertyStatusReportListener> mDevicePropertyStatusReportListeners = new ConcurrentHashSet<>();
    //缓存uid下唯一的设备Id，使用uid作为主键
    public ConcurrentHashMap<String, String> mDeviceIds = new ConcurrentHashMap<>(20);
    public static final String JSON_KEY_STATUS_LIST = "statusList";


    public static DevicePropertyStatusReport getInstance() {
        if (sDevicePropertyStatusReport == null) {
            sDevicePropertyStatusReport = new DevicePropertyStatusReport();
        }
        return sDevicePropertyStatusReport;
    }


    /**
     * The constructor subscribes itself, so an instance receives reports as soon as getInstance
     * creates it.
     */
    public DevicePropertyStatusReport() {
        cmd = Cmd.VIHOME_CMD_DEVICE_PROPERTY_STATUS_REPORT;
        registerEvent(this);
    }


    /**
     * Stores the context and returns the singleton so calls can be chained.
     */
    public DevicePropertyStatusReport init(Context mContext) {
        this.mContext = mContext;
        return sDevicePropertyStatusReport;
    }

    /**
     * 在调用本类的所有方法之前，必须调用本方法，开始接收设备状态上报
     */
    public void addDevicePropertyStatusReportListener(OnDevicePropertyStatusReportListener statusReportListener) {
        // Subscribes again on every add, which also restores the subscription after it was
        // dropped.
        registerEvent(this);
        if (statusReportListener != null) {
            mDevicePropertyStatusReportListeners.add(statusReportListener);
        }
    }

    @Override
    public void onBackgroundThreadReport(BaseEvent event) {
        //接收网关上报的状态后，保存新的状态并回调到UI线程
        JSONObject payloadJson = event.getPayloadJson();
        if (payloadJson != null) {
            String uid = event.getUid();
            List<DevicePropertyStatus> devicePropertyStatusList;
            JSONArray statusList = payloadJson.optJSONArray("statusList");
            Gson gson = HMGson.getInstance().getGson();
            devicePropertyStatusList = gson.fromJson(statusList.toString(), new TypeToken<List<DevicePropertyStatus>>() {
            }.getType());
            String deviceId;
            DevicePropertyStatus devicePropertyStatus;
            // An empty or unparsable list ends here: nothing is saved and no listener is called.
            if (CollectionUtils.isNotEmpty(devicePropertyStatusList)) {
                // optString gives an empty string when the payload has no top-level deviceId.
                deviceId = payloadJson.optString("deviceId");
                for (int i = 0; i < devicePropertyStatusList.size(); i++) {
                    devicePropertyStatus = devicePropertyStatusList.get(i);
                    // Example: an entry with deviceId "0" in a payload whose deviceId is "abc"
                    // becomes "abc". If the payload id is also invalid, the entry falls through to
                    // the per-uid lookup below.
                    if (isInvaildDeviceId(devicePropertyStatus.getDeviceId()) && !isInvaildDeviceId(deviceId)) {
                        devicePropertyStatus.setDeviceId(deviceId);
                    }
                    // Entries without their own uid take the report's uid, which the lookup below
                    // relies on.
                    if (TextUtils.isEmpty(devicePropertyStatus.getUid())) {
                        devicePropertyStatus.setUid(uid);
                    }

                    //如果JSON数据无deviceId或者deviceId等于0，取出uid下的设备列表
                    if (isInvaildDeviceId(devicePropertyStatus.getDeviceId())) {
                        String statusUid = devicePropertyStatus.getUid();
                        // A cached empty string means the uid was ambiguous or unknown, so the
                        // entry keeps its invalid id.
                        if (mDeviceIds.containsKey(statusUid)) {
                            String deviceIdStr = mDeviceIds.get(statusUid);
                            if (!TextUtils.isEmpty(deviceIdStr)) {
                                devicePropertyStatus.setDeviceId(deviceIdStr);
                            }
                        } else {
                            List<String> deviceIds = DeviceDao.getInstance().getDeviceIds(statusUid);
                            String deviceIdStr;
                            // Example: a uid with devices [d1] caches and assigns "d1". A uid with
                            // [d1, d2] caches "" because the target cannot be told apart.
                            if (deviceIds.size() == 1) {
                                deviceIdStr = deviceIds.get(0);
                            } else {
                                deviceIdStr = "";
                            }
                            // Cached under the entry uid, so later entries of that uid skip the
                            // database read.
                            mDeviceIds.put(statusUid, deviceIdStr);
                            if (!TextUtils.isEmpty(deviceIdStr)) {
                                devicePropertyStatus.setDeviceId(deviceIdStr);
                            }
                        }
                    }
                }

                // The database update is called before the UI callback is queued.
                DevicePropertyStatusDao.getInstance().updDevicePropertyStatusByDeviceId(devicePropertyStatusList);

                Message msg = getCallbackMessage();
                msg.obj = devicePropertyStatusList;
                Bundle bundle = msg.getData();
                bundle.putString("uid", uid);
                // This is the payload's top-level deviceId and may be empty; resolved per-entry
                // ids are only in the list.
                bundle.putString("deviceId", deviceId);
                msg.setData(bundle);
                callbackOnUIThread(msg);
            }
        }
    }

    @Override
    public void onUIThreadCallback(Message msg) {
        // The cast depends on onBackgroundThreadReport placing the status list in obj.
        List<DevicePropertyStatus> devicePropertyStatusList = (List<DevicePropertyStatus>) msg.obj;
        Bundle bundle = msg.getData();
        String uid = bundle.getString("uid");
        String deviceId = bundle.getString("deviceId");
        if (CollectionUtils.isNotEmpty(mDevicePropertyStatusReportListeners)) {
            for (OnDevicePropertyStatusReportListener listener : mDevicePropertyStatusReportListeners) {
                if (listener != null) {
                    listener.onDevicePropertyStatusReport(uid, deviceId, devicePropertyStatusList);
                }
            }
        }

    }

    /**
     * 判断是否无效的（“0”）的设备Id。
     */
    private boolean isInvaildDeviceId(String deviceId) {
        // Both an empty id and the literal "0" count as missing.
        return TextUtils.isEmpty(deviceId) || "0".equals(deviceId);
    }


    /**
     * 释放 DevicePropertyStatusReport 类
     */
    public void rlease() {
        // Clearing the static reference makes the next getInstance build and subscribe a new
        // instance. Callers still holding this object keep an unsubscribed one.
        unregisterEvent(this);
        mDevicePropertyStatusReportListeners.clear();
        sDevicePropertyStatusReport = null;
    }

    /**
     * 在不接受设备状态上报的时候，调用本方法
     */
    public void removeDevicePropertyStatusReportListener(OnDevicePropertyStatusReportListener statusReportListener) {
        // Removing a listener leaves the subscription active; rlease is what unsubscribes.
        if (statusReportListener != null) {
            mDevicePropertyStatusReportListeners.remove(statusReportListener);
        }
    }
}
