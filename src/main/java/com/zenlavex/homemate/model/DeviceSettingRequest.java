/*
 * Sends device parameter settings as a set-device-param command and applies the reply to the local
 * device-setting store. The convenience setters build either a single DeviceSetting or a JSON
 * array of parameter objects. All of them end in the seven-argument setDeviceParam, which builds
 * the command and sends it asynchronously with this object as handler. The reply, or a failure
 * reposted by onAsyncException, reaches onEventMainThread. On result 0 that handler writes the
 * returned settings through DeviceSettingDao, and in every case it then notifies any
 * EventDataListener. A static helper runs this for a device found by extAddr, sending its user
 * update time and caching that time on success.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.DeviceSettingEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.sharedPreferences.BleDeviceInfoCache;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置设备参数
 */
public class DeviceSettingRequest extends BaseRequest {
    public static final String TAG = DeviceSettingRequest.class.getSimpleName();
    public Context mContext;

    /**
     * Hold the last keep-time, volume and media-type settings built by their setters; each call
     * replaces the previous object.
     */
    public DeviceSetting deviceSettingKeepTime;
    public DeviceSetting deviceSettingVolume;

    public DeviceSetting deviceSettingMediaType;

    public DeviceSettingRequest(Context context) {
        mContext = context;
    }

    /**
     * Sends media_type as an INT parameter whose value is the given string unchanged, and keeps
     * the built setting in deviceSettingMediaType.
     */
    public void setDeviceSettingMediaType(String uid, String userName, String deviceId, String mediaType) {
        deviceSettingMediaType = new DeviceSetting();
        deviceSettingMediaType.setUid(uid);
        deviceSettingMediaType.setUserName(userName);
        deviceSettingMediaType.setDeviceId(deviceId);
        deviceSettingMediaType.setParamId("media_type");
        deviceSettingMediaType.setParamType(DeviceSetting.ParmType.INT.ordinal());
        deviceSettingMediaType.setParamValue(String.valueOf(mediaType));
        setDeviceParam(deviceSettingMediaType);
    }

    /**
     * Same shape as the media-type setter, with paramId volume.
     */
    public void setDeviceSettingVolume(String uid, String userName, String deviceId, String volume) {
        deviceSettingVolume = new DeviceSetting();
        deviceSettingVolume.setUid(uid);
        deviceSettingVolume.setUserName(userName);
        deviceSettingVolume.setDeviceId(deviceId);
        deviceSettingVolume.setParamId("volume");
        deviceSettingVolume.setParamType(DeviceSetting.ParmType.INT.ordinal());
        deviceSettingVolume.setParamValue(String.valueOf(volume));
        setDeviceParam(deviceSettingVolume);
    }

    /**
     * Same shape again, with paramId keep_time; passing "30" sends paramValue "30".
     */
    public void setDeviceSettingKeepTime(String uid, String userName, String deviceId, String keepTime) {
        deviceSettingKeepTime = new DeviceSetting();
        deviceSettingKeepTime.setUid(uid);
        deviceSettingKeepTime.setUserName(userName);
        deviceSettingKeepTime.setDeviceId(deviceId);
        deviceSettingKeepTime.setParamId("keep_time");
        deviceSettingKeepTime.setParamType(DeviceSetting.ParmType.INT.ordinal());
        deviceSettingKeepTime.setParamValue(String.valueOf(keepTime));
        setDeviceParam(deviceSettingKeepTime);
    }

    /**
     * 设置唤醒词
     */
    public void setWakeUpWordsSetting(String uid, String userName, String deviceId, String wakeupWords) {
        // The wake-up words go as one TEXT parameter object inside a JSON array, not through the
        // single-parameter fields.
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("paramId", "wakeup");
            jsonObject.put("paramType", DeviceSetting.ParmType.TEXT.ordinal());
            jsonObject.put("paramValue", wakeupWords);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Array form: paramId and paramValue are empty strings and paramType is 0, so the
        // parameter travels only in the array.
        setDeviceParam(uid, userName, deviceId, "", 0, "", jsonArray);
    }

    public void setLockRecordSetting(String uid, String userName, String deviceId, Map<String, Integer> recodrMap) {
        // An empty map sends nothing.
        if (!CollectionUtils.isEmpty(recodrMap)) {
            JSONArray jsonArray = new JSONArray();
            try {
                // Each map entry becomes one INT parameter object with its key as paramId, so a
                // map {"a":1,"b":2} yields a two-element array. If a JSONException interrupts the
                // loop, the objects added before it stay in the array and are still sent.
                for (Map.Entry<String, Integer> entry : recodrMap.entrySet()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("deviceId", deviceId);
                    jsonObject.put("paramId", entry.getKey());
                    jsonObject.put("paramType", DeviceSetting.ParmType.INT.ordinal());
                    jsonObject.put("paramValue", entry.getValue());
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setDeviceParam(uid, userName, deviceId, "", 0, "", jsonArray);
        }
    }

    /**
     * 设置T1用户更新时间
     *
     * @param userUpdateTime 用户更新时间
     */
    public void setT1UserUpdateTime(String uid, String userName, String deviceId, long userUpdateTime) {
        // Unlike the other single-value setters, this setting is not kept in a field; the time is
        // sent as an INT parameter in decimal string form.
        DeviceSetting deviceSetting = new DeviceSetting();
        deviceSetting.setUid(uid);
        deviceSetting.setUserName(userName);
        deviceSetting.setDeviceId(deviceId);
        deviceSetting.setParamId("userUpdateTime");
        deviceSetting.setParamType(DeviceSetting.ParmType.INT.ordinal());
        deviceSetting.setParamValue(String.valueOf(userUpdateTime));
        setDeviceParam(deviceSetting);
    }

    /**
     * see {@link #setDeviceParam(String uid, String userName, String deviceId, String paramId, int paramType, String paramValue, JSONArray jsonArray)}
     */
    public void setDeviceParam(DeviceSetting deviceSetting) {
        // Single-parameter path: passes the setting's own fields and a null array.
        setDeviceParam(deviceSetting.getUid(), deviceSetting.getUserName(), deviceSetting.getDeviceId(),
                deviceSetting.getParamId(), deviceSetting.getParamType(), deviceSetting.getParamValue(), null);
    }

    /**
     * 设置设备参数
     *
     * @param uid       用户id
     * @param userName  用户名
     * @param deviceId  设备id
     * @param paramId   参数标识
     * @param paramType 参数类型
     */
    public void setDeviceParam(String uid, String userName, String deviceId, String paramId, int paramType,
                               String paramValue, JSONArray jsonArray) {
        // The command is built with the context given to the constructor, and doRequestAsync sends
        // it with this object as the result handler.
        Command command = CommandBuilder.createSetDeviceParamCommand(mContext, userName, uid, deviceId, paramId, paramType, paramValue, jsonArray);
        doRequestAsync(mContext, this, command);
    }

    public final void onEventMainThread(DeviceSettingEvent event) {
        final long serial = event.getSerial();
        // Only a reply whose serial passes needProcess and whose command is set-device-param is
        // handled; any other event is only logged.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_SET_DEVICE_PARAM) {
            // Unregistration happens before the isUpdateData early return, so it takes effect on
            // that path too.
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            // Result 0 is the success case and the only one that updates local data; the listener
            // is told either way.
            if (event.getResult() == 0) {
                // A reply carrying a list is stored as it is. Otherwise its single setting is
                // wrapped in a one-element list, so the same updateListData call covers both
                // shapes.
                if (!CollectionUtils.isEmpty(event.getDeviceSettings())) {
                    DeviceSettingDao.getInstance().updateListData(event.getDeviceSettings());
                } else {
                    DeviceSetting deviceSetting = event.getDeviceSetting();
                    List<DeviceSetting> deviceSettings = new ArrayList<>();
                    deviceSettings.add(deviceSetting);
                    DeviceSettingDao.getInstance().updateListData(deviceSettings);
                }
            }
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    @Override
    public final void onAsyncException(String uid, long serial, int result) {
        // Turns an async failure into a DeviceSettingEvent with the same serial and result, so it
        // goes through onEventMainThread like a normal reply.
        EventBus.getDefault().post(new DeviceSettingEvent(Cmd.VIHOME_CMD_SET_DEVICE_PARAM, serial, result));
    }

    /**
     * 更新T1设备的userUpdateTime
     */
    public static void setT1UserUpdateTime(String extAddr, long userUpdateTime) {
        // Zero or negative times are logged and dropped without sending anything.
        if (userUpdateTime <= 0) {
            MyLogger.hlog().w("时间小于0，不发命令设置时间:" + userUpdateTime);
            return;
        }
        // The device is found by matching the extAddr column; if none matches, nothing is sent.
        Device device = DeviceDao.getInstance().getDeviceByColumn("extAddr", extAddr);
        if (device != null) {
            MyLogger.hlog().i("更新T1设备设置表userUpdateTime到:" + userUpdateTime);
            final Device finalDevice = device;
            Context context = ViHomeApplication.getContext();
            final long finalUserUpdateTime = userUpdateTime;
            DeviceSettingRequest deviceSettingRequest = new DeviceSettingRequest(ViHomeApplication.getContext());
            // Only a successful reply caches the time, keyed by the device's Bluetooth ext
            // address, so the cache follows what the device reported as set.
            deviceSettingRequest.setEventDataListener(new EventDataListener() {
                @Override
                public void onResultReturn(BaseEvent event) {
                    if (event != null && event.isSuccess()) {
                        BleDeviceInfoCache.saveUpdateTime(finalDevice.getBlueExtAddr(), finalUserUpdateTime);
                    }
                }
            });
            // Sends with the device's uid and deviceId and the current user name from UserCache.
            deviceSettingRequest.setT1UserUpdateTime(device.getUid(),
                    UserCache.getCurrentUserName(context), device.getDeviceId(), finalUserUpdateTime);
        }
    }
}
