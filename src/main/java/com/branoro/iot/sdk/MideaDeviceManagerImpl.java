/*
 * Fronts the SDK's device operations by holding the command controller, device pool, Lua engine
 * and configuration singletons and forwarding calls to them. Most per-device calls first look the
 * device up in the pool by id or serial number and report a not-exists error when it is missing.
 * The state, control, update and version calls also report an offline error before reaching the
 * controller. The constructor runs initSdk, which initialises the singletons, builds the HTTP
 * wrapper used by authenticate and queryTokenList, and registers this object as the Sst adapter.
 * BLE scans pair a result observer with a stop observer, and LAN broadcast results fan out to a
 * copy-on-write set of callbacks.
 */
package com.branoro.iot.sdk;

import app.smart.core.util.log.Logger2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.iot.sdk.bluetooth.BleBluetoothManager;
import com.branoro.iot.sdk.bluetooth.ienum.BLEModuleType;
import com.branoro.iot.sdk.bluetooth.model.BleScanInfo;
import com.branoro.iot.sdk.bluetooth.model.StopScanModel;
import com.branoro.iot.sdk.bluetooth.obsever.BaseObserver;
import com.branoro.iot.sdk.bluetooth.obsever.ScanMideaDeviceObserver;
import com.branoro.iot.sdk.bluetooth.obsever.StopScanObserver;
import com.branoro.iot.sdk.cloud.HttpReqWrapperFactory;
import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpRequestWrapper;
import com.branoro.iot.sdk.cloud.MideaResponseBody;
import com.branoro.iot.sdk.common.ServerUrls;
import com.branoro.iot.sdk.common.http.HttpResponse;
import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaDeviceState;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.internal.DevicePoolManager;
import com.branoro.iot.sdk.listener.IDeviceStatusChangeListener;
import com.branoro.iot.sdk.local.SstInitManager;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One object fills four roles: the device manager interface, the broadcast scan listener through
 * onScanResult, Authenticator through authenticate, and SstAdapter through queryTokenList.
 */
public class MideaDeviceManagerImpl implements MideaDeviceManager, DeviceBroadcastManager.DeviceScanListener,
        Authenticator, SstAdapter {

    /**
     * Taken from the SDK singleton during construction and handed to each init call in initSdk.
     */
    public Context context;
    /**
     * Stays null until initBleManager runs. Every BLE scan entry point and stopScan call
     * initBleManager before touching this field.
     */
    public BleBluetoothManager bleBluetoothManager;

    /**
     * MideaSDK
     */
    public final MideaSDK sdk;

    /**
     * Command Controller
     */
    public final MideaDeviceController commandSender;

    /**
     * Device Pool
     */
    public final DevicePoolManager devicePoolManager;

    /**
     * LUA Engine
     */
    public final LuaEngine luaFileManager;

    /**
     * The wifi info device config manager
     */
    public final DeviceConfigManager configManager;

    /**
     * Callbacks
     */
    public Set<MideaDataCallback<DeviceScanResult>> scanCallbacks = new CopyOnWriteArraySet<>();

    /**
     * Assigned in initSdk. authenticate and queryTokenList dereference it, so they depend on
     * construction having finished.
     */
    public MideaHttpRequestWrapper httpRequestWrapper;

    /**
     * Static accessor that the anonymous stop observers use to reach the outer instance's BLE
     * manager when a scan ends.
     */
    public static BleBluetoothManager getBleBluetoothManager(MideaDeviceManagerImpl instance) {
        return instance.bleBluetoothManager;
    }

    /**
     * The SDK singleton must be read first because the context comes from it. The other singletons
     * must be fetched before initSdk, which calls init on each of them.
     */
    public MideaDeviceManagerImpl() {

        this.sdk = MideaSDK.getInstance();
        this.context = sdk.getContext();

        this.commandSender = MideaDeviceController.getInstance();
        this.devicePoolManager = DevicePoolManager.getInstance();
        this.luaFileManager = LuaEngine.getInstance();
        this.configManager = DeviceConfigManager.getInstance();

        initSdk();
    }

    @Override
    public void addDevice(MideaDevice device) {
        devicePoolManager.addDevice(device);
    }

    @Override
    public void analyseStatus(String deviceId, byte[] body, MideaDataCallback<Map<String, Object>> callback) {
        // Unknown ids go to the callback as CODE_DEVICE_NOT_EXISTS and return early, so the
        // controller is never given a null device.
        MideaDevice device = devicePoolManager.getDeviceByID(deviceId);
        if (device == null) {
            callback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }

        // Decoding is left to the controller, which reports the parsed state map or an error
        // through the same callback.
        commandSender.decodeDeviceState(device, body, callback);
    }

    public final void initBleManager() {
        // Lazy and repeatable: the singleton is fetched once, and later calls leave the existing
        // reference in place.
        if (bleBluetoothManager == null) {
            bleBluetoothManager = BleBluetoothManager.getInstance();
        }
    }

    @Override
    public void clearDevice() {
        devicePoolManager.removeAllDevice();
    }

    @Override
    public void controlCmd(String deviceID, Map stateMap, MideaDataCallback<byte[]> sendCallback) {
        MideaDevice device = devicePoolManager.getDeviceByID(deviceID);
        if (device == null) {
            sendCallback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }
        // No online check here. The controller only encodes the command bytes for the caller and
        // does not send them to the device.
        commandSender.encodeControlCommand(device, stateMap, sendCallback);
    }

    @Override
    public void controlDeviceState(String sn, String deviceID, Map stateMap, MideaDataCallback
            <MideaDeviceState> sendCallback) {
        Logger2.debug("The query device state, deviceID:" + deviceID + " stateMap:" + stateMap);
        // Passes an execution time of 0 to the overload below, which adds the offline check.
        controlDeviceState(sn, 0, deviceID, stateMap, sendCallback);
    }

    @Override
    public void controlDeviceState(String sn, int excuteTime, String deviceID, Map stateMap, MideaDataCallback
            <MideaDeviceState> sendCallback) {
        Logger2.debug("The query device state, mode :" + excuteTime + ", deviceID:" + deviceID + " stateMap:" + stateMap);
        MideaDevice device = devicePoolManager.getDeviceByID(deviceID);
        if (device == null) {
            sendCallback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }

        // A device is rejected only when both the LAN and WAN flags are false. Either link alone
        // is enough to let the control request through.
        if (!device.isLanOnline() && !device.isWanOnline()) {
            sendCallback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_OFFLINE), "MideaDevice offline"));
            return;
        }

        // The controller receives the device with excuteTime and the state map unchanged, and
        // replies through sendCallback.
        commandSender.controlDevice(device, excuteTime, stateMap, sendCallback);
    }

    @Override
    public void deleteDevice(String deviceId) {
        // Removal goes by id only. Serial-number lookups made later will no longer find this
        // device either, if the pool indexes both.
        devicePoolManager.removeDeviceByID(deviceId);
    }

    @Override
    public List<MideaDevice> getAllDevice() {
        return devicePoolManager.getAllDevice();
    }

    @Override
    public ConfigType getConfigType() {
        return configManager.getConfigType();
    }

    @Override
    public ConfigType getConfigureTypeByQRCode(String code) {
        return configManager.parseConfigType(code);
    }

    @Override
    public MideaDevice getDevice(String deviceId) {
        // May return null. Callers have to handle an unknown id themselves, unlike the
        // callback-based methods, which report an error.
        return devicePoolManager.getDeviceByID(deviceId);
    }

    @Override
    public DeviceConfigParams getDeviceConfigParams() {
        return configManager.getConfigParams();
    }

    @Override
    public MideaDeviceState getDeviceState(String deviceId) {
        return devicePoolManager.getDeviceStateByID(deviceId);
    }

    @Override
    public String getLocalLuaPath() {
        return luaFileManager.getLocalLuaDir();
    }

    /**
     * Returns the negation of configManager.isRunning(), so the result is false while
     * configuration runs.
     */
    @Override
    public boolean isConfigStopped() {
        return !configManager.isRunning();
    }

    @Override
    public boolean isConfigWaiting() {
        return configManager.isWaiting();
    }

    @Override
    public void queryCmdWithParam(String deviceID, Map stateMap, MideaDataCallback<byte[]> sendCallback) {
        MideaDevice device = devicePoolManager.getDeviceByID(deviceID);
        if (device == null) {
            sendCallback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }
        // Like controlCmd, this skips the online check and only asks the controller to build query
        // bytes.
        commandSender.queryDevice(device, stateMap, sendCallback);
    }

    @Override
    public void queryDeviceState(String sn, String deviceID, boolean onlyQuery, MideaDataCallback<MideaDeviceState>
            callback) {
        Logger2.debug("The query device state, deviceID:" + deviceID + " queryFlag:" + onlyQuery);
        MideaDevice aDevice = devicePoolManager.getDeviceByID(deviceID);
        if (aDevice == null) {
            callback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }

        // Same reachability rule as the control path: the request is refused only when both LAN
        // and WAN are offline.
        if (!aDevice.isLanOnline() && !aDevice.isWanOnline()) {
            callback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_OFFLINE), "MideaDevice offline"));
            return;
        }

        // This overload carries no query map and no execution time, so the controller gets null
        // and 0.
        commandSender.fetchDeviceState(aDevice, 0, onlyQuery, null, callback);
    }

    @Override
    public void queryDeviceState(String sn, String deviceID, boolean onlyQuery, Map stateMap,
                                 MideaDataCallback<MideaDeviceState> callback) {
        Logger2.debug("The query device state, deviceID:" + deviceID + ", queryFlag:" + onlyQuery + ", queryMap:"
                + stateMap);
        // Delegates with an execution time of 0. The overload below repeats the existence and
        // online checks.
        queryDeviceState(sn, 0, deviceID, onlyQuery, stateMap, callback);
    }

    @Override
    public void queryDeviceState(String sn, int excuteTime, String deviceID, boolean onlyQuery, Map stateMap,
                                 MideaDataCallback<MideaDeviceState> callback) {
        Logger2.debug("The query device state, mode: " + excuteTime + " , deviceID:" + deviceID + ", queryFlag:" +
                onlyQuery + ", queryMap:" + stateMap);
        MideaDevice aDevice = devicePoolManager.getDeviceByID(deviceID);
        if (aDevice == null) {
            callback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }

        if (!aDevice.isLanOnline() && !aDevice.isWanOnline()) {
            callback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_OFFLINE), "MideaDevice offline"));
            return;
        }

        // Passes excuteTime, onlyQuery and stateMap through unchanged.
        commandSender.fetchDeviceState(aDevice, excuteTime, onlyQuery, stateMap, callback);
    }

    @Override
    public void registerDeStChangeListener(IDeviceStatusChangeListener deviceStatusChangeListener) {
        devicePoolManager.registerDeStChangeListener(deviceStatusChangeListener);
    }

    @Override
    public void registerDeviceScanListener(MideaDataCallback<DeviceScanResult> callback) {
        // Being a Set, the collection keeps a callback that is added twice only once, so a single
        // remove drops it entirely.
        scanCallbacks.add(callback);
        if (scanCallbacks.size() > 0) {
            // Registers this object as the broadcast receiver so that onScanResult can fan each
            // result out to every callback in the set.
            DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiver(this);
        }
    }

    @Override
    public void removeDeStChangeListener(IDeviceStatusChangeListener deviceStatusChangeListener) {
        devicePoolManager.removeDeStChangeListener(deviceStatusChangeListener);
    }

    @Override
    public void removeDeviceScanListener(MideaDataCallback<DeviceScanResult> callback) {
        scanCallbacks.remove(callback);
        // The receiver is released only once the set is empty. This also happens when an unknown
        // callback is removed from an already empty set.
        if (scanCallbacks.size() == 0) {
            DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(this);
        }
    }

    @Override
    public synchronized void resumeConfigureDevice() {
        // Synchronized on this instance together with stopConfigureDevice, so proceed and stop on
        // the config manager never run concurrently through these two methods.
        configManager.proceed();
    }

    @Override
    public void sendDeviceData(String deviceID, byte[] data, MideaDataCallback<byte[]> dataCallback) {
        MideaDevice device = devicePoolManager.getDeviceByID(deviceID);
        if (device == null) {
            dataCallback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }
        // Raw data sent by id has no online check. Delivery failures come back from the controller
        // through dataCallback.
        commandSender.sendByDeviceId(device, data, dataCallback);
    }

    @Override
    public void sendDeviceDataBySN(String sn, byte[] data, MideaDataCallback<byte[]> dataCallback) {
        // Looks the device up by serial number rather than by id. A device whose id has changed
        // can still be reached through its serial number.
        MideaDevice device = devicePoolManager.getDeviceBySN(sn);
        if (device == null) {
            dataCallback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }
        commandSender.sendData(device, data, dataCallback);
    }

    @Override
    public void sendUpdateCommand(String sn, int updateType, int retryTimes, MideaDataCallback<byte[]> updateCallback) {
        MideaDevice device = devicePoolManager.getDeviceBySN(sn);
        if (device == null) {
            updateCallback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }

        // Firmware or setting updates require at least one reachable link. retryTimes is passed to
        // the controller as given.
        if (!device.isLanOnline() && !device.isWanOnline()) {
            updateCallback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_OFFLINE), "MideaDevice offline"));
            return;
        }
        commandSender.sendDeviceSetting(device, updateType, retryTimes, updateCallback);
    }

    @Override
    public void sendVersionCommand(String deviceID, MideaDataCallback<String> versionCallback) {
        MideaDevice device = devicePoolManager.getDeviceByID(deviceID);
        if (device == null) {
            versionCallback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }

        if (!device.isLanOnline() && !device.isWanOnline()) {
            versionCallback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_OFFLINE), "MideaDevice offline"));
            return;
        }
        // The version string comes back asynchronously from the controller's device-info query.
        commandSender.queryDeviceInfo(device, versionCallback);

    }

    @Override
    public void sendVersionCommandBySn(String sn, MideaDataCallback<String> versionCallback) {
        // Same steps as sendVersionCommand, except the lookup uses the serial number.
        MideaDevice device = devicePoolManager.getDeviceBySN(sn);

        if (device == null) {
            versionCallback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }

        if (!device.isLanOnline() && !device.isWanOnline()) {
            versionCallback.onError(
                    new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
                            ErrorCode.LocalErrorCode.CODE_DEVICE_OFFLINE), "MideaDevice offline"));
            return;
        }
        commandSender.queryDeviceInfo(device, versionCallback);
    }

    @Override
    public void setDeviceConfigParams(DeviceConfigParams params) {
        configManager.updateParams(params);
    }

    @Override
    public void startConfigureDevice(DeviceConfigParams params, ConfigType configType, final
    MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        // Arguments are forwarded straight through. Note that the config manager takes the type
        // before the params.
        configManager.startConfig(configType, params, callback);
    }

    @Override
    public void startScan(final MideaBleScanCallback<BleScanInfo> scanCallback) {
        initBleManager();
        // Empty strings go to the observer's constructor. Each BLE scan result is forwarded to the
        // caller's onScan.
        final BaseObserver scanMideaDeviceObserver = new ScanMideaDeviceObserver("", "") {
            @Override
            public void onDataChange(BleScanInfo scanInfo) {
                scanCallback.onScan(scanInfo);
            }
        };
        // When the manager signals the end of the scan, both observers unregister themselves so a
        // later scan does not deliver to this callback, and then onStop fires.
        final StopScanObserver stopScanObserver = new StopScanObserver("") {
            @Override
            public void onDataChange(StopScanModel stopScanModel) {
                getBleBluetoothManager(MideaDeviceManagerImpl.this).unRegisterObserver(scanMideaDeviceObserver);
                getBleBluetoothManager(MideaDeviceManagerImpl.this).unRegisterObserver(this);
                scanCallback.onStop();
            }
        };
        // Both observers are registered before the scan starts, so results and a stop event that
        // arrive right away are not missed.
        bleBluetoothManager.registerObserver(scanMideaDeviceObserver);
        bleBluetoothManager.registerObserver(stopScanObserver);
        // Without an argument the scan uses the BLE manager's own default duration. Only the timed
        // overloads pass a value.
        bleBluetoothManager.startScan();
    }

    /**
     * The timeout goes to DeviceScanTask2 unchanged. Any task failure reaches the caller as an
     * error with code -1, the throwable's message, and the throwable as extras.
     */
    @Override
    public void startScanLanDevice(final int timeoutMs, final MideaDataCallback<List<DeviceScanResult>> callback) {
        // A new task is built on every call, so concurrent LAN scans do not share a timeout or any
        // results.
        final DeviceScanTask2 deviceScanTask = new DeviceScanTask2(context);
        deviceScanTask.setTimeoutMs(timeoutMs);
        TaskCallback<List<DeviceScanResult>> taskCallback = new TaskCallback<List<DeviceScanResult>>() {
            @Override
            public void onComplete(List<DeviceScanResult> deviceScanResults) {
                callback.onComplete(deviceScanResults);
            }

            @Override
            public void onError(Throwable rawThrowable) {
                callback.onError(new MideaErrorMessage(-1, rawThrowable.getMessage(), rawThrowable));
            }
        };

        // BaseTask runs the scan and reports to taskCallback, which forwards the result list or
        // converts the failure.
        BaseTask deviceScanAsync = new BaseTask(deviceScanTask);
        deviceScanAsync.execute(taskCallback);
    }

    @Override
    public synchronized void stopConfigureDevice() {
        configManager.stop();
    }

    @Override
    public void stopScan() {
        initBleManager();
        // initBleManager is needed in case stopScan is the first BLE call made. Otherwise the
        // field would still be null here.
        bleBluetoothManager.stopScan();
    }

    @Override
    public void updateDeviceID(String sn, String newDeviceId) {
        devicePoolManager.updateDeviceIDBySN(sn, newDeviceId);
    }

    @Override
    public void updateDeviceState(String deviceID, byte[] data) {
        // Any failure while updating the pool is printed and swallowed. Callers get no signal that
        // the state was rejected.
        try {
            devicePoolManager.updateDeviceStateByID(deviceID, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDeviceState(String deviceID, byte[] stateByte, long timeStamp) {
        try {
            devicePoolManager.updateDeviceStateByID(deviceID, stateByte, timeStamp);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDeviceWanOnlineState(String deviceId, boolean isWanOnline) {
        // Only the WAN flag changes. The LAN flag is left as it is, and together the two flags
        // decide the offline checks above.
        devicePoolManager.updateDeviceWanOnlineByID(deviceId, isWanOnline);
    }

    @Override
    public void startScan(BLEModuleType bleModuleType, final MideaBleScanCallback<BleScanInfo> scanCallback) {
        initBleManager();
        // Same wiring as the untimed scan, but the observer is given the requested BLE module
        // type, presumably to narrow the results to that type.
        final BaseObserver scanMideaDeviceObserver = new ScanMideaDeviceObserver("", "", bleModuleType) {
            @Override
            public void onDataChange(BleScanInfo scanInfo) {
                scanCallback.onScan(scanInfo);
            }
        };
        final StopScanObserver stopScanObserver = new StopScanObserver("") {
            @Override
            public void onDataChange(StopScanModel stopScanModel) {
                getBleBluetoothManager(MideaDeviceManagerImpl.this).unRegisterObserver(scanMideaDeviceObserver);
                getBleBluetoothManager(MideaDeviceManagerImpl.this).unRegisterObserver(this);
                scanCallback.onStop();
            }
        };

        bleBluetoothManager.registerObserver(scanMideaDeviceObserver);
        bleBluetoothManager.registerObserver(stopScanObserver);
        bleBluetoothManager.startScan();
    }

    @Override
    public void startScan(int timeoutInSeconds, final MideaBleScanCallback<BleScanInfo>
            scanCallback) {
        initBleManager();
        // Non-positive timeouts fall back to 60 seconds. For example, 0 or -5 becomes 60, while 30
        // stays 30.
        int timeout = timeoutInSeconds;
        if (timeoutInSeconds <= 0) {
            timeout = 60;
        }

        final BaseObserver scanMideaDeviceObserver = new ScanMideaDeviceObserver("", "") {
            @Override
            public void onDataChange(BleScanInfo scanInfo) {
                scanCallback.onScan(scanInfo);
            }
        };
        final StopScanObserver stopScanObserver = new StopScanObserver("") {
            @Override
            public void onDataChange(StopScanModel stopScanModel) {
                getBleBluetoothManager(MideaDeviceManagerImpl.this).unRegisterObserver(scanMideaDeviceObserver);
                getBleBluetoothManager(MideaDeviceManagerImpl.this).unRegisterObserver(this);
                scanCallback.onStop();
            }
        };

        bleBluetoothManager.registerObserver(scanMideaDeviceObserver);
        bleBluetoothManager.registerObserver(stopScanObserver);
        // Passes the normalised timeout in seconds to the BLE manager.
        bleBluetoothManager.startScan(timeout);
    }

    public void initSdk() {
        // The controller and pool are initialised before the Lua engine. The engine receives this
        // object during init, and only after that is loadLua called with the app key.
        commandSender.init(context);
        devicePoolManager.init(context);
        luaFileManager.init(context, this);
        luaFileManager.loadLua(MideaSDK.getInstance().getAppKey());

        // Builds the HTTP wrapper for the Type_MAS server at the IoT common host taken from the
        // SDK.
        httpRequestWrapper = HttpReqWrapperFactory.getInstance().getReqWrapper(HttpReqWrapperFactory.ServerType
                .Type_MAS, sdk.getIotCommonHost());

        // Registers this object with SstInitManager so that queryTokenList can serve its token
        // requests.
        SstInitManager.getInstance().setSstAdapter(this);

    }

    @Override
    public void onScanResult(DeviceScanResult scanResult) {
        // Iterating a CopyOnWriteArraySet walks a snapshot, so a callback that adds or removes
        // listeners during delivery does not disturb this loop.
        for (MideaDataCallback<DeviceScanResult> callback : scanCallbacks) {
            callback.onComplete(scanResult);
        }
    }

    @Override
    public Credentials authenticate(final String applianceMFCode, String applianceType,
                                    String modelNumber, String applianceSN, String version) {
        // The IS_OVERSEAS flag selects between two endpoint constants. The same flag also decides
        // below whether the serial number is encrypted.
        String luaGet = ServerUrls.URL_APPLIANCE_PROTOCOL_LUA_GET;
        if (MideaSDK.IS_OVERSEAS) {
            luaGet = ServerUrls.URL_APPLIANCE_PROTOCOL_LUA_GET_CBC;
        }
        MideaHttpJsonRequest httpRequest = httpRequestWrapper.getJsonRequest(luaGet);
        // Only the connect timeout is set, at 6 seconds. submitPost runs synchronously, so this
        // method blocks its calling thread until the server answers.
        httpRequest.setConnectTimeout(6, TimeUnit.SECONDS);

        MideaHttpJsonBody jsonBody = httpRequestWrapper.getBaseBody();
        jsonBody.addValue("iotAppId", sdk.getAppId());
        jsonBody.addValue("applianceMFCode", applianceMFCode);
        // The appliance type gets a "0x" prefix. For example, "AC" is sent as "0xAC".
        jsonBody.addValue("applianceType", "0x" + applianceType);
        jsonBody.addValue("modelNumber", modelNumber);
        // In overseas mode the serial number is AES-128 encoded with the app key. Otherwise it is
        // sent in plain form.
        jsonBody.addValue("applianceSn", MideaSDK.IS_OVERSEAS
                ? SecurityUtils.encodeAES128WithAppKey(applianceSN, MideaSDK.getInstance().getAppKey()) : applianceSN);
        jsonBody.addValue("version", version);
        httpRequest.setBodyJson(jsonBody);

        // Stays null, and is returned as null, for a non-200 HTTP status, a non-success body code,
        // or a missing url or file name.
        Credentials credentials = null;
        HttpResponse response = httpRequest.submitPost(null, null).getResponse();
        if (response.getCode() == HttpURLConnection.HTTP_OK) {
            MideaResponseBody mideaResponseBody = (MideaResponseBody) response.getBody();
            if (mideaResponseBody.getCode() == MideaResponseBody.SUCCESS) {
                // A missing version field falls back to the version that was requested.
                String remoteVersion = mideaResponseBody.getValue("version", version);
                String luaURL = mideaResponseBody.getValue("url", null);
                String luaFileName = mideaResponseBody.getValue("fileName", null);
                String md5 = mideaResponseBody.getValue("md5", null);

                // A missing url is reported first. The md5 event is reported only when the url is
                // present. Reporting does not stop credentials from being built below.
                if (TextUtils.isEmpty(luaURL) || TextUtils.isEmpty(md5)) {
                    new Bundle();
                    if (TextUtils.isEmpty(luaURL)) {
                        AnalyticsReporter.reportLuaEvent(
                                ErrorCode.getErrCode(ErrorCode.BusinessCode.TRANSPORT, ErrorCode.SrcCode.SRC_SDK,
                                        ErrorCode.TransportErrorCode.CODE_LUA_FILE_URL_EMPTY),
                                "Request v1/appliance/protocol/lua/luaGet ,Lua file url is empty",
                                applianceSN, applianceType, modelNumber);

                    } else {
                        AnalyticsReporter.reportLuaEvent(
                                ErrorCode.getErrCode(ErrorCode.BusinessCode.TRANSPORT, ErrorCode.SrcCode.SRC_SDK,
                                        ErrorCode.TransportErrorCode.CODE_LUA_FILE_MD5_EMPTY),
                                "Request v1/appliance/protocol/lua/luaGet ,Lua file md5 is empty",
                                applianceSN, applianceType, modelNumber);
                    }
                }

                // Credentials need both a url and a file name. md5 may be empty: a response with a
                // url and file name but no md5 reports the md5 event and still returns Credentials
                // with that empty md5.
                if (!TextUtils.isEmpty(luaURL) && !TextUtils.isEmpty(luaFileName)) {
                    credentials = new Credentials(remoteVersion, luaURL, luaFileName, md5);
                }

            } else {
                // The business error code from the response body is folded into a NETWORK and
                // SRC_IOT error code for the report.
                AnalyticsReporter.reportLuaEvent(
                        ErrorCode.getErrCode(ErrorCode.BusinessCode.NETWORK, ErrorCode.SrcCode.SRC_IOT,
                                mideaResponseBody.getCode()),
                        "Request v1/appliance/protocol/lua/luaGet failed",
                        applianceSN, applianceType, modelNumber);
            }
        }

        return credentials;
    }

    @Override
    public List<TokenInfo> queryTokenList(String udpId) {
        // Requests the token list for one udp id from the secure token endpoint, blocking until
        // the post completes.
        MideaHttpJsonRequest mideaHttpJsonRequest = httpRequestWrapper.getJsonRequest(ServerUrls
                .URL_IOT_SECURE_GET_TOKEN);
        MideaHttpJsonBody httpJsonBody = httpRequestWrapper.getBaseBody();
        httpJsonBody.addValue("udpid", udpId);
        mideaHttpJsonRequest.setBodyJson(httpJsonBody);

        // Returned empty when the HTTP status is not 200, the body code is not a success, or the
        // data has no token list.
        List<TokenInfo> tokenInfos = new ArrayList<>();
        final HttpResponse response = mideaHttpJsonRequest.submitPost(null, null).getResponse();
        if (response.getCode() == HttpURLConnection.HTTP_OK) {
            MideaResponseBody mideaResponseBody = (MideaResponseBody) response.getBody();
            if (mideaResponseBody.getCode() == MideaResponseBody.SUCCESS) {
                // A JSON error ends the loop, and tokens parsed before the error are kept in the
                // returned list.
                try {
                    JSONObject result = mideaResponseBody.getData();
                    JSONArray tokenList = result.getJSONArray("tokenlist");
                    JSONObject jsonObject;
                    SstAdapter.TokenInfo info;
                    for (int index = 0; index < tokenList.length(); index++) {
                        jsonObject = tokenList.getJSONObject(index);
                        info = new SstAdapter.TokenInfo();
                        // An entry without its own udpId is given the requested one. key and token
                        // are null when absent.
                        info.udpId = jsonObject.optString("udpId", udpId);
                        info.key = jsonObject.optString("key", null);
                        info.token = jsonObject.optString("token", null);
                        // key and token are secrets, only the udp id is logged
                        Logger2.debug("---> The Token is for udpId:" + info.udpId);
                        tokenInfos.add(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tokenInfos;
    }

    @Override
    public void startScan(BLEModuleType bleModuleType, int timeoutInSeconds, final MideaBleScanCallback<BleScanInfo>
            scanCallback) {
        initBleManager();
        int timeout = timeoutInSeconds;
        // As in the other timed scan, a non-positive timeout becomes 60 seconds before it reaches
        // the BLE manager.
        if (timeoutInSeconds <= 0) {
            timeout = 60;
        }

        // Filters by the given BLE module type and otherwise uses the same observer pair and
        // unregister-on-stop order as the other scans.
        final BaseObserver scanMideaDeviceObserver = new ScanMideaDeviceObserver("", "", bleModuleType) {
            @Override
            public void onDataChange(BleScanInfo scanInfo) {
                scanCallback.onScan(scanInfo);
            }
        };
        final StopScanObserver stopScanObserver = new StopScanObserver("") {
            @Override
            public void onDataChange(StopScanModel stopScanModel) {
                getBleBluetoothManager(MideaDeviceManagerImpl.this).unRegisterObserver(scanMideaDeviceObserver);
                getBleBluetoothManager(MideaDeviceManagerImpl.this).unRegisterObserver(this);
                scanCallback.onStop();
            }
        };

        bleBluetoothManager.registerObserver(scanMideaDeviceObserver);
        bleBluetoothManager.registerObserver(stopScanObserver);
        bleBluetoothManager.startScan(timeout);
    }

}
