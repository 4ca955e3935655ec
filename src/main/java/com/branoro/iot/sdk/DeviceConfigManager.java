/*
 * Keeps one device network-configuration task for the whole process and routes its events back to
 * whichever caller started it. startConfig picks a task class through createTask, stores the
 * caller's callback in progressCallback and starts the task with callbackRelay, so the task never
 * calls the caller directly. The relay reads progressCallback on every event. On completion, or on
 * an error from a task that is not waiting, it drops the task and the callback so a new
 * startConfig can begin. State methods lock the manager, and the relay takes the same lock when it
 * clears state. parseConfigType maps scanned QR code text to a ConfigType.
 */
package com.branoro.iot.sdk;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.utils.MideaUtils;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.ble.DeviceBleConfigParams;
import com.branoro.iot.sdk.entity.ErrorInfo;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

import java.util.Map;

/**
 * Singleton holding at most one network-configuration task; the relay forwards task events to the
 * current caller's callback.
 */
public class DeviceConfigManager {
    /**
     * Null when no configuration is in progress. startConfig sets it, and stop() or the relay's
     * onComplete/onError clear it. Being volatile, unsynchronized readers such as getConfigParams
     * and updateParams see the latest reference.
     */
    public volatile BaseConfigTask configTask;

    /**
     * Meaningful only while configTask is non-null. stop() and the relay leave the last value
     * here, and getConfigType hides it.
     */
    public volatile ConfigType configType;

    /**
     * Read by the relay at each event, so replacing it mid-task sends later events to the new
     * caller, as the BLE resume path in startConfig does.
     */
    public MideaProgressCallback<MideaDevice, DeviceConfigStep> progressCallback;
    /**
     * A single relay serves every task. It always forwards to whatever progressCallback holds at
     * the time of the event.
     */
    public final ConfigCallbackRelay callbackRelay = new ConfigCallbackRelay();

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static volatile DeviceConfigManager INSTANCE = new DeviceConfigManager();

    public static DeviceConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * TYPE_NONE whenever no task is held, whatever configType last held.
     */
    public synchronized ConfigType getConfigType() {
        if (configTask == null) {
            return ConfigType.TYPE_NONE;
        } else {
            return configType;
        }
    }

    public DeviceConfigParams getConfigParams() {
        return configTask == null ? null : configTask.getParams();
    }

    public final MideaProgressCallback<MideaDevice, DeviceConfigStep> getProgressCallback() {
        if (progressCallback != null) {
            return progressCallback;
        }

        return null;
    }

    /**
     * Goes through getState, so with no task held this answers for STATE_STOPPED.
     */
    public final synchronized boolean isRunning() {
        return getState().isRunning();
    }

    public final synchronized boolean isWaiting() {
        return getState().isWaiting();
    }

    /**
     * Throws unless a task exists and is waiting.
     */
    public synchronized void proceed() {
        if (configTask != null && configTask.getState().isWaiting()) {
            configTask.proceed();
        } else {
            throw new IllegalStateException("Config task not waiting.");
        }
    }

    /**
     * With no task held the answer is STATE_STOPPED, so isRunning and isWaiting never work on
     * null.
     */
    public final synchronized TaskState getState() {
        if (configTask != null) {
            return configTask.getState();
        } else {
            return TaskState.STATE_STOPPED;
        }
    }

    /**
     * Clears the task even if stop() on it throws nothing; the progress callback is left in place
     * until replaced.
     */
    public synchronized void stop() {
        if (configTask != null) {
            configTask.stop();
        }
        configTask = null;
    }

    /**
     * Not synchronized. With no task, the params are dropped rather than kept for a later start.
     */
    public void updateParams(DeviceConfigParams params) {
        if (configTask != null) {
            configTask.updateParams(params);
        }
    }

    /**
     * Only one task at a time. A second start is allowed only for TYPE_BLE_WIFI with BLE params;
     * other types throw until stop() is called.
     */
    public synchronized void startConfig(ConfigType configType, DeviceConfigParams configParams, MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        // First start: the callback and type are stored and the task is assigned before start().
        // Events the task raises from inside start() therefore already find the new callback
        // through the relay.
        if (configTask == null) {
            SdkLogger.info("DeviceConfigAdapter", "新的配网" );
            this.progressCallback = callback;
            // If createTask throws for an unsupported type, configTask stays null and the manager
            // remains idle, although progressCallback has already been replaced.
            configTask = createTask(configType, configParams);
            this.configType = configType;
            configTask.start(configParams, callbackRelay);
        } else {
            if (configType == ConfigType.TYPE_BLE_WIFI) {
                SdkLogger.info("DeviceConfigAdapter", "已有蓝牙配网" );
                if (configParams instanceof DeviceBleConfigParams) {
                    DeviceBleConfigParams newParams = (DeviceBleConfigParams) configParams;
                    // The held task must also carry BLE params so the MACs can be compared. If it
                    // is a non-BLE task, such as one started for TYPE_AP, this throws and the old
                    // task keeps running.
                    if (!(configTask.getParams() instanceof DeviceBleConfigParams)) {
                        throw new IllegalStateException("params  error");
                    }
                    // Example: a TYPE_BLE_WIFI start with MAC AA:BB while a BLE task for aa:bb is
                    // held takes the resume branch. With MAC CC:DD, it stops the old task and
                    // starts a new one.
                    DeviceBleConfigParams oldParams = (DeviceBleConfigParams) configTask.getParams();
                    // Same MAC (case-insensitive) resumes the waiting pre-connected task with new
                    // params instead of restarting it.
                    if (newParams.getMac().equalsIgnoreCase(oldParams.getMac())) {
                        SdkLogger.info("DeviceConfigAdapter", "已有二代预连接" );
                        this.progressCallback = callback;
                        this.configType = configType;
                        // The params are updated before proceed() so the task continues with them.
                        // No new task is created here, so the task class chosen at the first start
                        // is kept even if the new proVersion would pick another.
                        configTask.updateParams(configParams);
                        configTask.proceed();
                    } else {
                        SdkLogger.info("DeviceConfigAdapter", "已有连接，但不是同个设备，重新配网" );
                        // Different device: tear down the old task and start a fresh one.
                        stop();

                        // stop() has cleared configTask, so from here the steps match the
                        // first-start branch.
                        this.progressCallback = callback;
                        configTask = createTask(configType, configParams);
                        this.configType = configType;
                        configTask.start(configParams, callbackRelay);
                    }
                } else {
                    throw new IllegalStateException("params type error");
                }

            } else {
                throw new IllegalStateException("Stop config task first!");
            }
        }
    }

    /**
     * Builds a fresh, unstarted task. For TYPE_BLE_WIFI, BLE params with proVersion 1 or more give
     * BleSecondConfigTask; non-BLE or null params give BleWifiConfigTask. Types without a case,
     * such as TYPE_NONE, TYPE_QRCODE and TYPE_CA, which parseConfigType can return, throw
     * IllegalArgumentException. A null configType makes the enum switch throw
     * NullPointerException.
     */
    public final BaseConfigTask createTask(ConfigType configType, DeviceConfigParams configParams) {
        switch (configType) {
            case TYPE_MLC:
                return new KLConfigTask();
            case TYPE_BLE:
                return new BleConfigTask();
            case TYPE_BLE_WIFI:
                // 协议版本不低于1时使用二代蓝牙配网
                if (configParams instanceof DeviceBleConfigParams && ((DeviceBleConfigParams) configParams).getProVersion() >= 1) {
                    return new BleSecondConfigTask();
                }
                return new BleWifiConfigTask();
            case TYPE_ZERO:
                return new ZeroConfigTask();
            case TYPE_AP:
                return new DeviceApConfigTask();
            case TYPE_HOTSPOT:
                return new DeviceHotspotConfigTask();
            case TYPE_ADD_LAN:
                return new LanConfigTask();
            default:
                throw new IllegalArgumentException("Unknown config type");
        }
    }

    // 二维码解析
    public ConfigType parseConfigType(String codeContent) {
        // Null or empty text gives TYPE_NONE before any parsing.
        if (TextUtils.isEmpty(codeContent)) {
            return ConfigType.TYPE_NONE;
        }
        Map<String, String> params = MideaUtils.parseURL(codeContent);
        // A parsed map without urlPath is not treated as a supported code.
        if (params.containsKey("urlPath")) {
            String urlPath = params.get("urlPath");
            // 如果不是支持的二维码，直接返回
            if ( !( urlPath.contains("www.branoro.com") || urlPath.contains("qrcode.branoro.com")
                    || urlPath.contains("app.appsmb.com") || urlPath.contains("jump.appsmb.com")
                    || urlPath.contains("qrcode.buguhome.com.cn") )) {
                return ConfigType.TYPE_NONE;
            }
        } else {
            return ConfigType.TYPE_NONE;
        }
        // Branches are tried in order and the first match wins, so the checks that need v and type
        // or tsn come before the mode-only fallbacks. Only this first branch accepts any value of
        // v. Example: v=2, mode=003 with tsn gives TYPE_BLE_WIFI at the third branch. mode=003
        // without v still gives TYPE_BLE_WIFI in a later fallback.
        if (params.containsKey("v") && params.containsKey("mode")
                && (params.get("mode").equals("1") || params.get("mode").equals("001"))
                && (params.containsKey("type") || params.containsKey("tsn"))) {
            return ConfigType.TYPE_MLC;
        } else if (params.containsKey("v")
                && (params.get("v").equals("1") || params.get("v").equals("2"))
                && params.containsKey("mode")
                && (params.get("mode").equals("0") || params.get("mode").equals("000"))
                && (params.containsKey("type") || params.containsKey("tsn"))) {
            return ConfigType.TYPE_AP;
        } else if (params.containsKey("v")
                && (params.get("v").equals("1") || params.get("v").equals("2"))
                && params.containsKey("mode")
                && (params.get("mode").equals("3") || params.get("mode").equals("003"))
                && (params.containsKey("type") || params.containsKey("tsn"))) {
            return ConfigType.TYPE_BLE_WIFI;
        } else if (params.containsKey("v")
                && (params.get("v").equals("1") || params.get("v").equals("2"))
                && params.containsKey("mode")
                && (params.get("mode").equals("5") || params.get("mode").equals("005"))
                && (params.containsKey("type") || params.containsKey("tsn"))) {
            return ConfigType.TYPE_BLE;
        } else if (params.containsKey("mode")
                && (params.get("mode").equals("1") || params.get("mode").equals("001"))) {
            return ConfigType.TYPE_MLC;
        } else if (params.containsKey("mode") && params.get("mode").equals("100")) {
            return ConfigType.TYPE_QRCODE;
        } else if (params.containsKey("mode") && params.get("mode").equals("103")) {
            return ConfigType.TYPE_CA;
        } else if (params.containsKey("mode")
                && (params.get("mode").equals("3") || params.get("mode").equals("003"))) {
            return ConfigType.TYPE_BLE_WIFI;
        } else if (params.containsKey("mode")
                && (params.get("mode").equals("5") || params.get("mode").equals("005"))) {
            return ConfigType.TYPE_BLE;
        } else {

            // Any code from a supported host whose mode matches none of the branches, including
            // one with no mode at all, ends up as TYPE_AP.
            return ConfigType.TYPE_AP;
        }
    }

    /**
     * Reads the callback before clearing state so the final event still reaches the caller.
     */
    public class ConfigCallbackRelay extends MideaProgressCallback<MideaDevice, DeviceConfigStep> {
        @Override
        public void onProgressUpdate(DeviceConfigStep progress) {
            // Progress events only forward and leave manager state alone.
            MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getProgressCallback();
            if (callback != null) {
                callback.onProgressUpdate(progress);
            }
        }

        @Override
        public void onError(MideaErrorMessage errorMessage) {
            MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getProgressCallback();
            synchronized (DeviceConfigManager.this) {
                if (configTask != null) {
                    // A waiting task survives an error so it can be proceeded or reused; otherwise
                    // the manager is reset.
                    if (!configTask.getState().isWaiting()) {
                        // A waiting task skips this block and stays held along with its callback.
                        configTask.setCallback(null);
                        configTask = null;
                        // configType is left as is. getConfigType still reports TYPE_NONE because
                        // the task is null.
                        progressCallback = null;
                    }
                }
            }
            // Called after the lock is released, so the caller's handler does not hold the
            // manager's monitor while it runs. By then a non-waiting task has already been
            // cleared, so the handler can start a new configuration.
            if (callback != null) {
                callback.onError(errorMessage);
            }
        }

        @Override
        public void onLastErrorReport(String code, String message, ErrorInfo errorInfo, Map<String, Object> attachData) {
            // Forwarded without touching state. Only onError or onComplete can clear the task.
            MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getProgressCallback();
            if (callback != null) {
                callback.onLastErrorReport(code, message, errorInfo, attachData);
            }
        }

        @Override
        public void onComplete(MideaDevice result) {
            MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getProgressCallback();
            synchronized (DeviceConfigManager.this) {
                // Unlike onError, completion clears the task whether or not it is waiting.
                if (configTask != null) {
                    configTask.setCallback(null);
                    configTask = null;
                }
                // Cleared even when no task is held. A completion that arrives after stop() is
                // still delivered, because stop() leaves progressCallback set and it was read
                // above.
                progressCallback = null;
            }
            if (callback != null) {
                callback.onComplete(result);
            }
        }
    }
}
