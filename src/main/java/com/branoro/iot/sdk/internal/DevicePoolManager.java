/*
 * Keeps a singleton pool of devices keyed by deviceSN. Each entry holds the device object, its
 * local channel and its last parsed state. A second map from device ID to deviceSN lets every
 * ID-based call resolve to the SN-keyed entry. init clears both maps and starts the broadcast
 * scan. Scan results for pooled devices create or refresh a channel, and that channel's callbacks
 * set the LAN-online flag and pass state frames to IDeviceStatusChangeListener instances. Raw
 * state bytes, with or without a frame header, are parsed by LuaEngine into the stored state.
 * Changes lock the manager, while many lookups rely only on the concurrent maps.
 */
package com.branoro.iot.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.utils.MideaUtils;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaDeviceState;
import com.branoro.iot.sdk.listener.IDeviceStatusChangeListener;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;
import com.branoro.iot.sdk.SdkLogger;
import com.branoro.iot.sdk.DeviceChannel;
import com.branoro.iot.sdk.LuaEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备池管理，维护设备数据，同时对通道层提供回调服务（处理数据回调以及连接状态变化）
 */
public class DevicePoolManager {

    public static final DevicePoolManager sInstance = new DevicePoolManager();

    public static DevicePoolManager getInstance() {
        return sInstance;
    }

    // 设备扫描回调
    public final DeviceBroadcastManager.DeviceScanListener mDeviceBroadcastReceiver = new DeviceBroadcastManager.DeviceScanListener() {
        @Override
        public void onScanResult(DeviceScanResult scanResult) {
            synchronized (DevicePoolManager.this) {
                // Scan results for deviceSNs that are not in the pool are dropped, because only
                // addDevice creates entries.
                DeviceEntry entry = mDeviceBeanMap.get(scanResult.getDeviceSN());
                if (entry == null) {
                    // 设备未注册
                    return;
                }
                // 更新本地通道的IP和端口
                DeviceChannel channel = entry.channel;
                // The channel is created lazily on the first matching scan result, and its
                // receiver and listener are attached only then. removeDeviceBySN detaches them
                // before closing.
                if (channel == null) {
                    // The channel starts with the stored device ID, and the check below swaps in
                    // the scanned ID if the two differ.
                    channel = new DeviceChannel(scanResult.getDeviceSN(), entry.device.getDeviceID());
                    entry.channel = channel;
                    channel.addReceiver(mLanDeviceChannelDataReceiver);
                    channel.addListener(mLanDeviceChannelListener);
                }
                // When the scanned ID differs, the channel takes it, and the ID map gains it
                // unless it is "0", which is never mapped.
                if (!scanResult.getDeviceID().equals(channel.getDeviceID())) {
                    channel.setDeviceID(scanResult.getDeviceID());
                    if (!scanResult.getDeviceID().equals("0")) {
                        mDeviceIDSNMap.put(scanResult.getDeviceID(), entry.device.getDeviceSN());
                    }
                }
                // The comparison ignores case, so a change in case alone keeps the old SSID, and
                // an empty scanned SSID never clears it.
                if (!TextUtils.isEmpty(scanResult.getDeviceSSID()) && !scanResult.getDeviceSSID().equalsIgnoreCase(entry.device.getDeviceSSID())) {
                    // 更新设备的SSID
                    entry.device.setDeviceSSID(scanResult.getDeviceSSID());
                }
                // The address is only refreshed while the channel is not connected, so a later
                // broadcast cannot redirect a live connection.
                if (!channel.isConnected()) {
                    channel.updateIPAndPort(scanResult.getDeviceIP(), scanResult.getDevicePort());
                }
            }
        }
    };

    /**
     * These callbacks are attached to each channel the scan receiver creates. Each one finds the
     * entry by the channel's deviceSN and does nothing if that device has since been removed.
     */
    public final DeviceChannel.ChannelListener mLanDeviceChannelListener = new DeviceChannel.ChannelListener() {
        @Override
        public void onConnected(DeviceChannel channel) {
            synchronized (DevicePoolManager.this) {

                SdkLogger.info("MideaDevice connect: " + channel.getDeviceID() + "  sn:" + channel.getDeviceSN() + "  ip: " + channel.getDeviceIP());

                DeviceEntry entry = mDeviceBeanMap.get(channel.getDeviceSN());
                // Listeners hear only real transitions. A connect for a device already marked
                // online notifies nobody, and neither does a disconnect or failure for one already
                // offline.
                if (entry == null || entry.device.isLanOnline()) {
                    return;
                }

                // 设备连接成功，并更新设备状态
                entry.device.setLanOnline(true);
                // Listeners run while the manager lock is held, as in every callback here.
                for (IDeviceStatusChangeListener listener : mStatusChangeListeners) {
                    listener.onStatusChange(entry.device);
                }
            }
        }

        @Override
        public void onDisconnected(DeviceChannel channel) {
            synchronized (DevicePoolManager.this) {

                SdkLogger.info("MideaDevice disconnect: " + channel.getDeviceID() + "  sn:" + channel.getDeviceSN() + "  ip: " + channel.getDeviceIP());

                DeviceEntry entry = mDeviceBeanMap.get(channel.getDeviceSN());
                if (entry == null || !entry.device.isLanOnline()) {
                    return;
                }
                entry.device.setLanOnline(false);
                for (IDeviceStatusChangeListener listener : mStatusChangeListeners) {
                    listener.onStatusChange(entry.device);
                }
            }
        }

        @Override
        public void onConnectFailed(DeviceChannel channel, int errorCode) {
            synchronized (DevicePoolManager.this) {

                SdkLogger.info("MideaDevice connect: " + channel.getDeviceID() + "  sn:" + channel.getDeviceSN() + "  errorCode: " + errorCode);

                DeviceEntry entry = mDeviceBeanMap.get(channel.getDeviceSN());
                // A failed connect is handled like a disconnect, and only has an effect when the
                // device was marked online.
                if (entry == null || !entry.device.isLanOnline()) {
                    return;
                }
                entry.device.setLanOnline(false);
                for (IDeviceStatusChangeListener listener : mStatusChangeListeners) {
                    listener.onStatusChange(entry.device);
                }

            }
        }
    };

    // 本地通道接收状态
    public final DeviceChannel.ChannelDataReceiver mLanDeviceChannelDataReceiver = new DeviceChannel.ChannelDataReceiver() {
        @Override
        public void onDataReceived(DeviceChannel channel, WifiDatagram message) {
            synchronized (DevicePoolManager.this) {
                DeviceEntry device = mDeviceBeanMap.get(channel.getDeviceSN());
                if (device == null) {
                    return;
                }

                byte[] msgBody;
                short msgType = message.getMsgType();
                // Only message types 64 and 68 are handled as state here. Any other type is logged
                // and returns without notifying listeners.
                switch (msgType) {
                    case 64:
                    case 68:
                        msgBody = message.getBody();

                        // The body goes to the SDK device manager, keyed by the channel's device
                        // ID, before listeners are told.
                        MideaSDK.getInstance().getDeviceManager().updateDeviceState(channel.getDeviceID(), message.getBody());

                        break;

                    default:
                        SdkLogger.debug("Others command not handled here!");
                        return;
                }

                for (IDeviceStatusChangeListener listener : mStatusChangeListeners) {
                    // changeData holds the body only while each listener runs and is cleared
                    // afterwards, so a listener that needs the bytes later must copy them.
                    device.device.changeData = msgBody;
                    listener.onStatusChange(device.device);
                    device.device.changeData = null;
                }
            }
        }
    };

    public Context mContext;
    /**
     * Maps device ID to deviceSN, and several IDs can point to the same deviceSN.
     */
    public final Map<String, String> mDeviceIDSNMap;
    /**
     * Maps deviceSN to its pool entry.
     */
    public final Map<String, DeviceEntry> mDeviceBeanMap;
    /**
     * This is a plain HashSet, so it is read and changed only by synchronized methods or by
     * callbacks that hold the manager lock.
     */
    public Set<IDeviceStatusChangeListener> mStatusChangeListeners;

    public DevicePoolManager() {
        mDeviceIDSNMap = new ConcurrentHashMap<>();
        mDeviceBeanMap = new ConcurrentHashMap<>();
        mStatusChangeListeners = new HashSet<>();
    }

    /**
     * 初始化SDK设备管理器
     *
     * @param applicationContext 初始化ApplicationContext或其它存活周期比较长的Context
     */
    public synchronized void init(Context applicationContext) {
        // Both maps are emptied, so previously added devices are forgotten, while listeners
        // registered earlier stay.
        mContext = applicationContext;
        mDeviceIDSNMap.clear();
        mDeviceBeanMap.clear();
        DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiver(mDeviceBroadcastReceiver);
        DeviceBroadcastManager.getInstance().startScanDevice(mContext);
    }

    /**
     * 注册状态改变监听
     *
     * @param listener
     */
    public synchronized void registerDeStChangeListener(IDeviceStatusChangeListener listener) {
        mStatusChangeListeners.add(listener);
    }

    /**
     * 释放SDK设备管理器
     */
    public synchronized void release() {
        // The scan receiver is removed first so no scan result can recreate channels while the
        // devices below are being removed.
        DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastReceiver);
        DeviceBroadcastManager.getInstance().stopScanDevice();
        removeAllDevice();
        mStatusChangeListeners.clear();
    }

    /**
     * 删除所有设备
     */
    public synchronized void removeAllDevice() {
        SdkLogger.debug("The remove all device");
        // The keys are copied so the loop walks a fixed list while removeDeviceBySN deletes from
        // the map.
        List<String> keyLists = new ArrayList<>(mDeviceBeanMap.keySet());

        for (String key : keyLists) {
            removeDeviceBySN(key);
        }
        // Clears any ID mappings whose deviceSN had no entry and was therefore skipped by the
        // loop.
        mDeviceIDSNMap.clear();
    }

    /**
     * 注销状态改变监听
     *
     * @param listener
     */
    public synchronized void removeDeStChangeListener(IDeviceStatusChangeListener listener) {
        mStatusChangeListeners.remove(listener);
    }

    /**
     * 根据DeviceID删除设备
     *
     * @param deviceID deviceID
     */
    public synchronized void removeDeviceByID(String deviceID) {
        SdkLogger.debug("The remove device, deviceId:" + deviceID);
        // An unknown ID, or one mapped to an empty deviceSN, changes nothing.
        String deviceSN = mDeviceIDSNMap.get(deviceID);
        if (!TextUtils.isEmpty(deviceSN)) {
            removeDeviceBySN(deviceSN);
        }
    }

    /**
     * 根据SN删除设备
     *
     * @param deviceSN deviceSN
     */
    public synchronized void removeDeviceBySN(String deviceSN) {
        SdkLogger.debug("The remove device, sn:" + deviceSN);
        DeviceEntry entry = mDeviceBeanMap.get(deviceSN);
        if (entry != null) {
            if (entry.channel != null) {
                // The receiver and listener are detached before closing, so callbacks the close
                // raises no longer reach this manager.
                entry.channel.removeReceiver(mLanDeviceChannelDataReceiver);
                entry.channel.removeListener(mLanDeviceChannelListener);

                // 取消通道
                entry.channel.close();
            }

            mDeviceBeanMap.remove(deviceSN);
            // Every ID that points to this deviceSN is collected and then removed, with the SN
            // compared ignoring case. For example, IDs A and B that both map to SN1 are both
            // dropped.
            List<String> deviceIDList = new ArrayList<String>();
            for (String deviceID : mDeviceIDSNMap.keySet()) {
                String sn = mDeviceIDSNMap.get(deviceID);
                if (sn.equalsIgnoreCase(deviceSN)) {
                    deviceIDList.add(deviceID);
                }
            }
            for (String deviceID : deviceIDList) {
                mDeviceIDSNMap.remove(deviceID);
            }
            deviceIDList.clear();
        }
    }

    /**
     * 更新设备通道的IP和端口
     *
     * @param deviceSN deviceSN
     * @param ip       ip
     * @param port     port
     * @return DeviceChannel
     */
    public synchronized DeviceChannel updateDeviceChannelIPAndPort(String deviceSN, String ip, int port) {
        // Returns null when the deviceSN is unknown or no scan result has created a channel yet.
        DeviceChannel channel = getDeviceChannelBySN(deviceSN);
        if (channel != null) {
            channel.updateIPAndPort(ip, port);
        }
        return channel;
    }

    /**
     * 根据sn更新deviceID
     *
     * @param deviceSN deviceSN
     * @param deviceID deviceID
     */
    public void updateDeviceIDBySN(String deviceSN, String deviceID) {
        // This method is not synchronized and only acts for a pooled deviceSN. The new ID is added
        // without removing the old mapping, so the old ID still resolves to the same deviceSN.
        DeviceEntry entry = mDeviceBeanMap.get(deviceSN);
        if (entry != null) {
            mDeviceIDSNMap.put(deviceID, deviceSN);

            // The device object's ID is only replaced when it differs ignoring case.
            if (!entry.device.getDeviceID().equalsIgnoreCase(deviceID)) {
                entry.device.setDeviceID(deviceID);
            }
        }
    }

    /**
     * 通知设备状态更新
     *
     * @param deviceSN
     * @param message
     *            设备数据，可带帧信息或仅为Message Body
     * @return boolean
     */
    public boolean updateDeviceState(String deviceSN, byte[] message) {
        // Long.MAX_VALUE always passes the age check and leaves the stored update time untouched.
        return updateDeviceState(deviceSN, message, Long.MAX_VALUE);
    }

    /**
     * 根据deviceID更新设备状态
     *
     * @param deviceID
     *            deviceID
     * @param message
     *            设备数据，可带帧信息或仅为Message Body
     * @return boolean
     */
    public boolean updateDeviceStateByID(String deviceID, byte[] message) {
        // Unlike the three-argument form, this one applies the data even while the device is
        // LAN-online.
        String deviceSN = mDeviceIDSNMap.get(deviceID);
        if (!TextUtils.isEmpty(deviceSN)) {
            return updateDeviceState(deviceSN, message);
        }
        return false;
    }

    /**
     * 根据ID更新设备是否后台在线
     *
     * @param deviceID
     *            deviceID
     * @param wanOnline
     */
    public void updateDeviceWanOnlineByID(String deviceID, boolean wanOnline) {
        String deviceSN = mDeviceIDSNMap.get(deviceID);
        if (!TextUtils.isEmpty(deviceSN)) {
            updateDeviceWanOnlineBySN(deviceSN, wanOnline);
        }
    }

    /**
     * 根据SN后台在线
     *
     * @param deviceSN
     *            deviceSN
     * @param wanOnline
     */
    public void updateDeviceWanOnlineBySN(String deviceSN, boolean wanOnline) {
        DeviceEntry entry = mDeviceBeanMap.get(deviceSN);
        if (entry != null) {
            entry.device.setWanOnline(wanOnline);
        }
    }

    /**
     * 根据sn更新设备状态
     *
     * @param deviceSN
     * @param message
     * @param pubTs
     *            推送时间戳，早于最近更新时间的数据不做更新。{@link Long#MAX_VALUE}表示总是更新数据
     * @return boolean
     */
    public boolean updateDeviceState(String deviceSN, byte[] message, long pubTs) {

        // check message
        if (message == null || message.length < 2) {
            // Fewer than two bytes cannot hold the header check below, so such input is rejected.
            return false;
        }

        WifiDatagram msg;
        byte[] messageBody = message;
        // Input that starts with 0x5a 0x5a is parsed as a full frame and its body is used. If
        // parsing returns null, the whole array is passed on. Any other input is taken as the body
        // already.
        if (message[0] == (byte) 0x5a && message[1] == (byte) 0x5a) {
            msg = WifiDatagram.parseDataBytes(message);
            if (msg != null) {
                messageBody = msg.getBody();
            }
        }

        DeviceEntry entry;
        // Only the map lookup runs under the lock. Parsing and the state update below run
        // unlocked.
        synchronized (this) {
            entry = mDeviceBeanMap.get(deviceSN);
        }

        if (entry == null) {
            SdkLogger.info("Not support device profile protocol or exist device is null.");
            return false;
        }


        if (entry.state != null) {
            // For example, with a stored time of 1000, a pubTs of 900 returns true without
            // parsing, while 1000 passes. With no state yet, any timestamp is accepted.
            if (pubTs < entry.state.getLatestUpdateTime()) {
                SdkLogger.debug("The received data is too old. This timeStamp :" + pubTs
                        + " The latest update timeStamp :" + entry.state.getLatestUpdateTime());
                return true;
            }
        }

        SdkLogger.info("Update device state with profile protocol.");

        // 尝试使用新版协议解析
        Map<String, Object> result;
        // Success needs a result whose code is 0. A null result or any other code returns false
        // and leaves the state unchanged.
        result = LuaEngine.getInstance().parseStatusProtocol(entry.device.getDeviceEnterpriseCode(),
                entry.device.getDeviceType(), entry.device.getDeviceSubtype(),
                entry.device.getDeviceSN(), messageBody);

        if (result == null
                || ((Integer) result.get("code")) != 0) {

            SdkLogger.info("update device state with lua.");
            return false;
        }
        Object deviceStatus = result.get("device_status");
        // A successful parse with no device_status also returns false.
        if (deviceStatus != null) {
            if (entry.state == null) {
                // The state is created lazily from the device's current ID and deviceSN.
                entry.state = new MideaDeviceState(entry.device.getDeviceID(), entry.device.getDeviceSN());
            }
            entry.state.updateWithMap((Map<String, Object>) deviceStatus);
            // Only real timestamps are stored. After a push at 1000 is recorded, a LAN update
            // keeps 1000, so a later push at 900 is still dropped.
            if (pubTs != Long.MAX_VALUE) {
                entry.state.setLatestUpdateTime(pubTs);
            }
            return true;
        }

        return false;
    }

    /**
     * 根据ID更新设备状态
     *
     * @param deviceID
     *            deviceID
     * @param message
     * @param pubTs
     *            推送时间戳，早于最近更新时间的数据不做更新。{link Long#MAX_VALUE}总是表示更新数据
     * @return boolean
     */
    public boolean updateDeviceStateByID(String deviceID, byte[] message, long pubTs) {
        String deviceSN = mDeviceIDSNMap.get(deviceID);
        if (!TextUtils.isEmpty(deviceSN)) {
            MideaDevice device = getDeviceBySN(deviceSN);
            // Pushed data is discarded while the device is LAN-online, so the local channel is the
            // only state source during that time.
            if (device != null && device.isLanOnline()) {
                SdkLogger.debug("The receive push data discard,The device is lan online ,The pubTs time:" + pubTs);
                return false;
            }

            SdkLogger.debug("The receive push data pubTs time:" + pubTs);
            return updateDeviceState(deviceSN, message, pubTs);
        }
        return false;
    }

    /**
     * 添加设备到设备池，如果设备已经存在，则更新数据
     *
     * @param device
     */
    public synchronized void addDevice(MideaDevice device) {
        SdkLogger.info("MideaSDK The add device:" + device.toString());
        // An entry needs a deviceSN key, so a device without one is not pooled.
        if (TextUtils.isEmpty(device.getDeviceSN())) {
            SdkLogger.error("The add device sn is empty");
            return;
        }

        DeviceEntry entry = mDeviceBeanMap.get(device.getDeviceSN());
        if (entry == null) {
            entry = new DeviceEntry();
            mDeviceBeanMap.put(device.getDeviceSN(), entry);
        }

        // The LAN-online flag carries over to the replacement object. The entry's channel and
        // state are also kept, so re-adding a device does not reset its connection.
        if (entry.device != null) {
            device.setLanOnline(entry.device.isLanOnline());
        }

        // 更新设备数据
        entry.device = device;

        // The ID is mapped only when it is neither "0" nor, ignoring case, the value
        // createDeviceID(null, null) returns.
        if (!MideaUtils.createDeviceID(null, null).equalsIgnoreCase(device.getDeviceID()) && !device.getDeviceID().equals("0")) {
            mDeviceIDSNMap.put(device.getDeviceID(), device.getDeviceSN());
        }

    }

    /**
     * 获取池中所有设备
     *
     * @return List<Device>
     */
    public List<MideaDevice> getAllDevice() {

        // Returns a new list each call. It skips entries whose device is still null, which a
        // concurrent addDevice can briefly leave between creating the entry and setting its
        // device.
        List<MideaDevice> allDevice = new ArrayList<MideaDevice>();

        Collection<DeviceEntry> ret = mDeviceBeanMap.values();
        for (DeviceEntry device : ret) {
            if (device.device != null) {
                allDevice.add(device.device);
            }
        }

        return allDevice;
    }

    /**
     * 通过deviceID查找设备
     *
     * @param deviceID String
     * @return Device device
     */
    public MideaDevice getDeviceByID(String deviceID) {
        // A null or empty ID returns null before the map lookup, which also avoids
        // ConcurrentHashMap's NullPointerException on a null key.
        if (TextUtils.isEmpty(deviceID)) {
            return null;
        }
        String sn = mDeviceIDSNMap.get(deviceID);
        if (!TextUtils.isEmpty(sn)) {

            return getDeviceBySN(sn);
        }
        return null;
    }

    /**
     * 通过设备SN查找到设备
     *
     * @param deviceSN
     * @return Device device
     */
    public MideaDevice getDeviceBySN(String deviceSN) {
        if (TextUtils.isEmpty(deviceSN)) {
            return null;
        }

        DeviceEntry ret = mDeviceBeanMap.get(deviceSN);

        if (ret != null) {
            return ret.device;
        }

        return null;
    }

    /**
     * 根据deviceID获取通道
     *
     * @param deviceID
     * @return DeviceChannel
     */
    public DeviceChannel getDeviceChannelByID(String deviceID) {
        String sn = mDeviceIDSNMap.get(deviceID);
        if (!TextUtils.isEmpty(sn)) {
            return getDeviceChannelBySN(sn);
        }
        return null;
    }

    /**
     * 根据SN获取通道
     *
     * @param deviceSN
     * @return DeviceChannel
     */
    public DeviceChannel getDeviceChannelBySN(String deviceSN) {
        // Null when the deviceSN is unknown or no scan result has created a channel yet.
        DeviceEntry entry = mDeviceBeanMap.get(deviceSN);

        if (entry != null) {
            return entry.channel;
        }

        return null;
    }

    /**
     * 根据deviceID获取设备状态
     *
     * @param deviceID
     * @return MideaDeviceState
     */
    public MideaDeviceState getDeviceStateByID(String deviceID) {
        String sn = mDeviceIDSNMap.get(deviceID);
        if (!TextUtils.isEmpty(sn)) {
            return getDeviceStateBySN(sn);
        }
        return null;
    }

    /**
     * 根据SN获取设备状态
     *
     * @param deviceSN
     * @return MideaDeviceState
     */
    public MideaDeviceState getDeviceStateBySN(String deviceSN) {
        // Null until the first successful updateDeviceState for this device.
        DeviceEntry entry = mDeviceBeanMap.get(deviceSN);

        if (entry != null) {
            return entry.state;
        }

        return null;
    }

    /**
     * The fields fill at different times: the device through addDevice, the channel on the first
     * matching scan result, and the state on the first successful parse.
     */
    public class DeviceEntry {
        public MideaDevice device;
        public DeviceChannel channel;
        public MideaDeviceState state;
    }

}
