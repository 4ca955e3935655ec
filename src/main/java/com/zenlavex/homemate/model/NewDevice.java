/*
 * Handles device-join announcements that arrive as NewDeviceEvent on the EventBus main thread
 * while acceptance is switched on. For each event with a non-empty uid it builds a key from the
 * address and device id, or from the camera uid, stores new cameras through CameraInfoDao and
 * replies success to the sender with returnResult. It then records the key in a set and hands the
 * device or camera to the listener. acceptNewDevice registers with the bus and empties the set;
 * stopAcceptNewDevice unregisters and empties it again, so duplicate detection spans one
 * acceptance period only.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.OnNewDeviceListener;
import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.CameraInfoDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.event.NewDeviceEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * 设备入网响应的入口。监听入网事件。<br>
 * 调用{@code acceptNewDevice}去开启监听事件;<br/>
 * 调用{@code stopAcceptNewDevice}停止监听入网事件;<br/>
 * 调用{@code setOnNewDeviceListener( } 监听入网事件的回调方法。
 */
public class NewDevice extends BaseAppToGatewayOrServer {

    /**
     * A string literal, so it is the same interned object for every NewDevice instance; the
     * handler's synchronized block therefore processes one join event at a time across all
     * instances.
     */
    public static final String LOCK = "NEWDEVICE_LOCK";

    public static final String TAG = NewDevice.class.getSimpleName();

    public OnNewDeviceListener mOnNewDeviceListener;
    /**
     * Keys already seen in this acceptance period, guarded by synchronizing on this instance.
     */
    public Set<String> mUniquenessDevices = new HashSet<String>();

    public DeviceDao mDeviceDao = DeviceDao.getInstance();
    public LinkageConditionDao mLinkageConditionDao = LinkageConditionDao.getInstance();

    public NewDevice() {
    }

    /**
     * 开始接受入网环境监听
     */
    public void acceptNewDevice(Context context) {
        this.mContext = context;
        // The isRegistered check is needed because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        clearDevices();
    }

    /**
     * 停止接受入网环境监听
     */
    public void stopAcceptNewDevice() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        synchronized (this) {
            if (mUniquenessDevices != null)
                mUniquenessDevices.clear();
        }
    }

    /**
     * 设置监听器，监听新设备入网
     *
     * @param onNewDeviceListener
     */
    public void setOnNewDeviceListener(OnNewDeviceListener onNewDeviceListener) {
        this.mOnNewDeviceListener = onNewDeviceListener;
    }

    /**
     * 回调
     *
     * @param device
     */
    private void callBack(Device device) {
        ViewEvent.postViewEvent("device");
        if (mOnNewDeviceListener != null) {
            mOnNewDeviceListener.onNewDevice(device);
        }

    }

    /**
     * 回调
     *
     * @param camera
     */
    private void callBackCamera(CameraInfo camera) {
        if (mOnNewDeviceListener != null) {
            mOnNewDeviceListener.onNewCamera(camera);
        }
    }

    /**
     * 添加一个设备
     *
     * @param deviceKey 设备加入列表的key
     */
    private void addDevice(String deviceKey) {
        synchronized (this) {
            mUniquenessDevices.add(deviceKey);
        }
    }

    private void clearDevices() {
        synchronized (this) {
            mUniquenessDevices.clear();
        }
    }

    private boolean isExistDevice(String deviceKey) {
        synchronized (this) {
            return mUniquenessDevices.contains(deviceKey);
        }
    }

    /**
     * Joins both parts with an underscore: extAddr "A1" and deviceId "B2" give "A1_B2", and a
     * camera uid "C9" with an empty id gives "C9_".
     */
    private String getDeviceKey(String extAddr, String deviceId) {
        StringBuilder builder = new StringBuilder();
        builder.append(extAddr)
                .append("_")
                .append(deviceId);
        return builder.toString();
    }

    public final void onEventMainThread(NewDeviceEvent event) {
        synchronized (LOCK) {
            String uid = event.getUid();
            if (StringUtil.isEmpty(uid)) return;

            Device device = event.getDevice();
            boolean isCamera = false;
            String deviceKey = "";
            if (device == null) {
                CameraInfo camera = event.getCameraInfo();
                if (camera != null) {
                    deviceKey = getDeviceKey(camera.getCameraUid(), "");
                    // A camera already seen returns here, before the database insert and before
                    // any reply to the sender.
                    if (isExistDevice(deviceKey)) {
                        MyLogger.commLog().e("onEventMainThread()-This camera(" + deviceKey + ") has been join in.");
                        return;
                    }
                    //入网成功之后立即插入数据库
                    CameraInfoDao cameraDao = new CameraInfoDao();
                    cameraDao.insertData(camera);
                }
                isCamera = true;
            } else {
                deviceKey = getDeviceKey(device.getExtAddr(), device.getDeviceId());
            }
            // Devices are answered before the duplicate check, so a repeated device event is still
            // acknowledged and passed to the listener; only the camera path drops repeats.
            returnResult(uid, 37, event.getSerial(), 0);//返回成功到网关或服务器
            if (!isExistDevice(deviceKey)) {
                addDevice(deviceKey);
            }

            if (isCamera) {
                callBackCamera(event.getCameraInfo());
            } else {
                // A device without a device id is logged and not passed to the listener, although
                // it was already acknowledged and its key recorded.
                if (device != null && !TextUtils.isEmpty(device.getDeviceId())) {
                    callBack(device);
                    MyLogger.commLog().i("callBack-device" + device.toString());
                } else {
                    MyLogger.kLog().w("device is error.");
                }

            }
        }
    }

}
