/*
 * Forwards every call to its own device-manager implementation and adds a login gate to ten of
 * them: the two controlDeviceState overloads, the three queryDeviceState overloads, both
 * sendDeviceData variants, sendUpdateCommand and both version commands. A gated call checks for a
 * session ID from the SDK singleton. Without one, the delegate is never called and the caller's
 * callback receives an error built from the local not-logged-in code. Seven of the gated calls
 * also wrap the callback, so that the device status cache is told about the update after the
 * caller's onComplete has run. The rest pass through with no check, including analyseStatus,
 * controlCmd and queryCmdWithParam.
 */
package com.branoro.iot.sdk;

import android.text.TextUtils;

import com.branoro.iot.sdk.bluetooth.ienum.BLEModuleType;
import com.branoro.iot.sdk.bluetooth.model.BleScanInfo;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaDeviceState;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.internal.DevicePoolManager;
import com.branoro.iot.sdk.listener.IDeviceStatusChangeListener;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import java.util.List;
import java.util.Map;

/**
 * Proxy class for [MideaDeviceManager]
 */
public class MideaDeviceManagerProxy implements MideaDeviceManager {

    /**
     * Created with the proxy, so each proxy instance forwards to an implementation instance of its
     * own.
     */
    public final MideaDeviceManager delegate = new MideaDeviceManagerImpl();

    /**
     * Logged in means the session ID is neither null nor empty, since TextUtils.isEmpty covers
     * both. It is read again on each gated call, so a change of session takes effect on the very
     * next call.
     */
    public final boolean isLoggedIn() {
        return !TextUtils.isEmpty(MideaSDK.getInstance().getSessionID());
    }

    @Override
    public void addDevice(MideaDevice device) {
        delegate.addDevice(device);
    }

    @Override
    public void analyseStatus(String deviceId, byte[] state, MideaDataCallback<Map<String, Object>> callback) {
        // Passed straight through: no login check and no status-cache update.
        delegate.analyseStatus(deviceId, state, callback);
    }

    @Override
    public void clearDevice() {
        delegate.clearDevice();
    }

    @Override
    public void controlCmd(String deviceId, Map params, MideaDataCallback<byte[]> callback) {
        // Although it targets a device, this is forwarded without a login check and without
        // touching the status cache.
        delegate.controlCmd(deviceId, params, callback);
    }

    @Override
    public void controlDeviceState(final String deviceSn, final String deviceId, Map state, final MideaDataCallback<MideaDeviceState> callback) {
        // The wrapper reports the result to the caller first and only then records deviceSn with
        // the state's device ID in the status cache. If the caller's onComplete throws, the cache
        // update is skipped, and errors are forwarded with no cache change.
        if (isLoggedIn()) {
            delegate.controlDeviceState(deviceSn, deviceId, state, new MideaDataCallback<MideaDeviceState>() {
                @Override
                public void onComplete(MideaDeviceState mideaDeviceState) {
                    callback.onComplete(mideaDeviceState);
                    DeviceStatusCacheManager.getInstantce().updateDeviceStatus(deviceSn, mideaDeviceState.getDeviceID());
                }

                @Override
                public void onError(MideaErrorMessage mideaErrorMessage) {
                    callback.onError(mideaErrorMessage);
                }
            });
        } else {
            // The error code combines the OTHER business code, the SDK source code and the
            // not-logged-in local code, and the delegate is not called.
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), "Not login"));
        }
    }

    @Override
    public void deleteDevice(String deviceId) {
        delegate.deleteDevice(deviceId);
    }

    @Override
    public List<MideaDevice> getAllDevice() {
        return delegate.getAllDevice();
    }

    @Override
    public ConfigType getConfigType() {
        return delegate.getConfigType();
    }

    @Override
    public ConfigType getConfigureTypeByQRCode(String report) {
        return delegate.getConfigureTypeByQRCode(report);
    }

    @Override
    public MideaDevice getDevice(String deviceId) {
        return delegate.getDevice(deviceId);
    }

    @Override
    public DeviceConfigParams getDeviceConfigParams() {
        return delegate.getDeviceConfigParams();
    }

    @Override
    public MideaDeviceState getDeviceState(String deviceId) {
        return delegate.getDeviceState(deviceId);
    }

    @Override
    public String getLocalLuaPath() {
        return delegate.getLocalLuaPath();
    }

    @Override
    public boolean isConfigStopped() {
        return delegate.isConfigStopped();
    }

    @Override
    public boolean isConfigWaiting() {
        return delegate.isConfigWaiting();
    }

    @Override
    public void queryCmdWithParam(String deviceId, Map params, MideaDataCallback<byte[]> callback) {
        // Forwarded without a login check, unlike queryDeviceState below.
        delegate.queryCmdWithParam(deviceId, params, callback);
    }

    @Override
    public void queryDeviceState(final String deviceSn, final String deviceId, boolean useLuaParse, final MideaDataCallback<MideaDeviceState> callback) {
        // Wrapped like controlDeviceState: the cache is updated under deviceSn only on success and
        // only after the caller has been told; useLuaParse is passed on unchanged.
        if (isLoggedIn()) {
            delegate.queryDeviceState(deviceSn, deviceId, useLuaParse, new MideaDataCallback<MideaDeviceState>() {
                @Override
                public void onComplete(MideaDeviceState mideaDeviceState) {
                    callback.onComplete(mideaDeviceState);
                    DeviceStatusCacheManager.getInstantce().updateDeviceStatus(deviceSn, mideaDeviceState.getDeviceID());
                }

                @Override
                public void onError(MideaErrorMessage mideaErrorMessage) {
                    callback.onError(mideaErrorMessage);
                }
            });
        } else {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), "Not login"));
        }
    }

    @Override
    public void registerDeStChangeListener(IDeviceStatusChangeListener iDeviceStatusChangeListener) {
        delegate.registerDeStChangeListener(iDeviceStatusChangeListener);
    }

    @Override
    public void registerDeviceScanListener(MideaDataCallback<DeviceScanResult> mideaDataCallback) {
        delegate.registerDeviceScanListener(mideaDataCallback);
    }

    @Override
    public void removeDeStChangeListener(IDeviceStatusChangeListener iDeviceStatusChangeListener) {
        delegate.removeDeStChangeListener(iDeviceStatusChangeListener);
    }

    @Override
    public void removeDeviceScanListener(MideaDataCallback<DeviceScanResult> mideaDataCallback) {
        delegate.removeDeviceScanListener(mideaDataCallback);
    }

    @Override
    public void resumeConfigureDevice() {
        delegate.resumeConfigureDevice();
    }

    @Override
    public void sendDeviceData(String deviceId, byte[] data, final MideaDataCallback<byte[]> callback) {
        // On success the reply bytes are first given to the caller, then stored as the device's
        // state through the device manager taken from the SDK singleton, and then the cache is
        // updated under the fixed key "h5Hex" instead of a serial number.
        if (isLoggedIn()) {
            delegate.sendDeviceData(deviceId, data, new MideaDataCallback<byte[]>() {
                @Override
                public void onComplete(byte[] bytes) {
                    callback.onComplete(bytes);
                    // These are the bytes received in the reply, not the data that was sent.
                    MideaSDK.getInstance().getDeviceManager().updateDeviceState(deviceId, bytes);
                    DeviceStatusCacheManager.getInstantce().updateDeviceStatus("h5Hex", deviceId);
                }

                @Override
                public void onError(MideaErrorMessage mideaErrorMessage) {
                    callback.onError(mideaErrorMessage);
                }
            });
        } else {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), "Not login"));
        }
    }

    @Override
    public void sendDeviceDataBySN(String s, byte[] bytes, final MideaDataCallback<byte[]> callback) {
        // Here the device is named by serial number, so the device ID needed for the state update
        // is looked up in the device pool only after the reply arrives.
        if (isLoggedIn()) {
            delegate.sendDeviceDataBySN(s, bytes, new MideaDataCallback<byte[]>() {
                @Override
                public void onComplete(byte[] bytes) {
                    // The onComplete parameter bytes shadows the sent bytes, so the reply is what
                    // gets stored below.
                    callback.onComplete(bytes);
                    MideaDevice device = DevicePoolManager.getInstance().getDeviceBySN(s);
                    String deviceId = null;
                    if (device != null) {
                        deviceId = device.getDeviceID();
                    }

                    // If the serial number is not in the pool or its device ID is blank, the
                    // caller is still notified but neither state nor cache changes; for example,
                    // an ID of "  " trims to length 0 and is skipped.
                    if (deviceId != null && deviceId.trim().length() > 0) {
                        MideaSDK.getInstance().getDeviceManager().updateDeviceState(deviceId, bytes);
                        DeviceStatusCacheManager.getInstantce().updateDeviceStatus("h5Hex", deviceId);
                    }
                }

                @Override
                public void onError(MideaErrorMessage mideaErrorMessage) {
                    callback.onError(mideaErrorMessage);
                }
            });
        } else {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), "Not login"));
        }
    }

    @Override
    public void sendUpdateCommand(String deviceSN, int updateType, int commandType, MideaDataCallback<byte[]> callback) {
        if (isLoggedIn()) {
            // Gated like the calls above, but the caller's callback is passed unwrapped, so
            // success leaves device state and status cache untouched.
            delegate.sendUpdateCommand(deviceSN, updateType, commandType, callback);
        } else {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), "Not login"));
        }
    }

    @Override
    public void sendVersionCommand(String deviceId, MideaDataCallback<String> callback) {
        if (isLoggedIn()) {
            // Same as sendUpdateCommand: login is checked, and the callback is forwarded as is.
            delegate.sendVersionCommand(deviceId, callback);
        } else {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), "Not login"));
        }
    }

    @Override
    public void sendVersionCommandBySn(String deviceSn, MideaDataCallback<String> callback) {
        if (isLoggedIn()) {
            // Same gate, with the device named by serial number and the callback unwrapped.
            delegate.sendVersionCommandBySn(deviceSn, callback);
        } else {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), "Not login"));
        }
    }

    @Override
    public void setDeviceConfigParams(DeviceConfigParams params) {
        // From here, configuration, scanning and device-ID calls are forwarded without a login
        // check.
        delegate.setDeviceConfigParams(params);
    }

    @Override
    public void startConfigureDevice(DeviceConfigParams params, ConfigType type, MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        delegate.startConfigureDevice(params, type, callback);
    }

    @Override
    public void startScan(MideaBleScanCallback<BleScanInfo> callback) {
        delegate.startScan(callback);
    }

    @Override
    public void startScanLanDevice(int duration, MideaDataCallback<List<DeviceScanResult>> callback) {
        delegate.startScanLanDevice(duration, callback);
    }

    @Override
    public void stopConfigureDevice() {
        delegate.stopConfigureDevice();
    }

    @Override
    public void stopScan() {
        delegate.stopScan();
    }

    @Override
    public void updateDeviceID(String device8370id, String deviceTypeID) {
        delegate.updateDeviceID(device8370id, deviceTypeID);
    }

    @Override
    public void updateDeviceState(String deviceId, byte[] deviceStatus) {
        // sendDeviceData and sendDeviceDataBySN reach this two-argument form through the device
        // manager from the SDK singleton after a successful reply.
        delegate.updateDeviceState(deviceId, deviceStatus);
    }

    @Override
    public void updateDeviceWanOnlineState(String deviceId, boolean online) {
        delegate.updateDeviceWanOnlineState(deviceId, online);
    }

    @Override
    public void startScan(BLEModuleType type, MideaBleScanCallback<BleScanInfo> callback) {
        delegate.startScan(type, callback);
    }

    @Override
    public void updateDeviceState(String deviceId, byte[] state, long CST) {
        // Passes the extra CST value to the delegate unchanged.
        delegate.updateDeviceState(deviceId, state, CST);
    }

    @Override
    public void startScan(int timeout, MideaBleScanCallback<BleScanInfo> callback) {
        delegate.startScan(timeout, callback);
    }

    @Override
    public void startScan(BLEModuleType type, int timeout, MideaBleScanCallback<BleScanInfo> callback) {
        delegate.startScan(type, timeout, callback);
    }

    @Override
    public void controlDeviceState(String deviceId, int timeStamp, String deviceSn, Map state, final MideaDataCallback<MideaDeviceState> callback) {
        // Unlike the first controlDeviceState overload, the cache update here passes deviceId as
        // its first argument rather than deviceSn; timeStamp is passed to the delegate unchanged.
        if (isLoggedIn()) {
            delegate.controlDeviceState(deviceId, timeStamp, deviceSn, state, new MideaDataCallback<MideaDeviceState>() {
                @Override
                public void onComplete(MideaDeviceState mideaDeviceState) {
                    callback.onComplete(mideaDeviceState);
                    DeviceStatusCacheManager.getInstantce().updateDeviceStatus(deviceId, mideaDeviceState.getDeviceID());
                }

                @Override
                public void onError(MideaErrorMessage mideaErrorMessage) {
                    callback.onError(mideaErrorMessage);
                }
            });
        } else {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), "Not login"));
        }
    }

    @Override
    public void queryDeviceState(String deviceId, String deviceSn, boolean batch, Map props, final MideaDataCallback<MideaDeviceState> callback) {
        if (isLoggedIn()) {
            // As in the overload above, the cache is updated with deviceId as its first argument,
            // and only after the caller's onComplete.
            delegate.queryDeviceState(deviceId, deviceSn, batch, props, new MideaDataCallback<MideaDeviceState>() {
                @Override
                public void onComplete(MideaDeviceState mideaDeviceState) {
                    callback.onComplete(mideaDeviceState);
                    DeviceStatusCacheManager.getInstantce().updateDeviceStatus(deviceId, mideaDeviceState.getDeviceID());
                }

                @Override
                public void onError(MideaErrorMessage mideaErrorMessage) {
                    callback.onError(mideaErrorMessage);
                }
            });
        } else {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), "Not login"));
        }
    }

    @Override
    public void queryDeviceState(String deviceId, int subType, String deviceSn, boolean batch, Map props, final MideaDataCallback<MideaDeviceState> callback) {
        if (isLoggedIn()) {
            // Same gate and cache update as the overload above, with subType passed to the
            // delegate unchanged.
            delegate.queryDeviceState(deviceId, subType, deviceSn, batch, props, new MideaDataCallback<MideaDeviceState>() {
                @Override
                public void onComplete(MideaDeviceState mideaDeviceState) {
                    callback.onComplete(mideaDeviceState);
                    DeviceStatusCacheManager.getInstantce().updateDeviceStatus(deviceId, mideaDeviceState.getDeviceID());
                }

                @Override
                public void onError(MideaErrorMessage mideaErrorMessage) {
                    callback.onError(mideaErrorMessage);
                }
            });
        } else {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), "Not login"));
        }
    }
}
