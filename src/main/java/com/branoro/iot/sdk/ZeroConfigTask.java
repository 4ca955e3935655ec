/*
 * Runs device zero-config as a linked chain of steps on a dedicated HandlerThread. start needs the
 * idle state set by the constructor. It stores the params, creates the device, numbers the chain
 * and posts the first step as message 1. ZeroConfigCallback acts only while the task is RUNNING:
 * it records and reports the step, and for the find-device step launches a wide-area search on a
 * pool thread. A found device gets its ID and verification code copied and advances the chain,
 * which completes the task after the last step; a search error reports a timeout and destroys the
 * task. All caller callbacks are posted through mainHandler.
 */
package com.branoro.iot.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.common.utils.TimeUtil;
import com.branoro.iot.sdk.common.utils.WifiInfoUtil;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.zeroconfig.DeviceZeroConfigParams;
import com.branoro.iot.sdk.entity.ErrorInfo;
import com.branoro.iot.sdk.entity.ErrorType;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

import java.util.Map;

public class ZeroConfigTask extends BaseConfigTask {

    /**
     * Written in handleMessage on the handler thread and read from search callbacks and reporting
     * methods, hence volatile.
     */
    public volatile ZeroConfigStep currentStep; // 当前配网步骤

    /**
     * Bound to this task's own HandlerThread looper; message what 1 carries the ZeroConfigStep to
     * run next.
     */
    public Handler handler;

    public DeviceZeroConfigParams configParams;

    public MideaDevice device;

    public WanDeviceFinder searchTask; // 广域网设备发现任务

    /**
     * Each task starts its own thread; its looper lives until destroy quits it.
     */
    public ZeroConfigTask() {
        HandlerThread handlerThread = new HandlerThread("ZeroConfigThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new ZeroConfigCallback());

        state = TaskState.STATE_IDLE;
    }

    @Override
    public void start(DeviceConfigParams params,
                      MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        // Only the constructor's idle state passes, so a task that already started, stopped or
        // failed throws instead of running again.
        if (TaskState.STATE_IDLE != this.state) {
            throw new RuntimeException("zeroconfig task has been stopped and destroyed!");
        }

        if (params == null) {
            throw new RuntimeException("params is null");
        }

        // setParams keeps only DeviceZeroConfigParams; any other subclass leaves configParams
        // unchanged.
        setParams(params);

        device = new MideaDevice();
        // A failure to set the device type is only printed, and start continues.
        try {
            device.setDeviceType(configParams.applianceType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.setProgressCallback(callback);

        // Must be RUNNING before posting, because handleMessage ignores messages in every other
        // state.
        state = TaskState.STATE_RUNNING;

        // 第一步：在广域网中发现设备
        currentStep = new ZeroConfigStep(MideaConfigStepName.FIND_DEVICE_IN_WAN, 0);
        // With one step and no next, propagateStep(0) numbers it 1 and returns 1, so the total is
        // 1.
        currentStep.setTotal(currentStep.propagateStep(0));

        // Delivered to ZeroConfigCallback on the worker thread rather than run on the caller's
        // thread.
        Message message = handler.obtainMessage(1, currentStep);
        handler.sendMessage(message);
    }

    @Override
    public void setParams(DeviceConfigParams params) {
        if (params instanceof DeviceZeroConfigParams) {
            configParams = (DeviceZeroConfigParams) params;
        }
    }

    @Override
    public DeviceConfigParams getParams() {
        return configParams;
    }

    /**
     * willRetry true leaves the task WAITING with its thread alive, while false sets ERROR and
     * destroys it. The callback is captured now and invoked on the main thread, first with the
     * last-error report and then with onError.
     */
    public final synchronized void reportError(final MideaErrorMessage error, boolean willRetry) {
        SdkLogger.debug("Device zero config step " + currentStep.getStepName() + "failed: " + error.toString());

        state = willRetry ? TaskState.STATE_WAITING : TaskState.STATE_ERROR;
        final MideaProgressCallback callback = getCallback();
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    Map<String, Object> map = device.getMap();
                    map.put("wifiinfo", WifiInfoUtil.getCurrentInfo());
                    // Fallback serial used when the device has none yet.
                    String deviceSN = TextUtils.isEmpty(device.getDeviceSN())
                            ? "00000000000000000000000000000001" : device.getDeviceSN();
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorType(ErrorType.SDK);
                    errorInfo.setMsg(error.getErrorMessage());
                    errorInfo.setErrorCode(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK, error.getErrorCode()));
                    callback.onLastErrorReport(deviceSN, TimeUtil.getCurrentTime(), errorInfo, map);
                    error.setErrorCode(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK, error.getErrorCode()));
                    callback.onError(error);
                }
            }
        });

        if (!willRetry) {
            destroy();
        }
    }


    /**
     * Only forwards progress to the main thread; the task state is left untouched.
     */
    public final synchronized void reportStep(final DeviceConfigStep step) {
        SdkLogger.debug("Device ap config step update: " + step.getStepName());
        final MideaProgressCallback callback = getCallback();

        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    callback.onProgressUpdate(step);
                }
            }
        });
    }

    /**
     * State becomes COMPLETE before destroy, and the posted onComplete receives the device with
     * the ID and verification code filled by the search.
     */
    public final synchronized void complete() {
        SdkLogger.info("xxx", "Device zero config step complete ");
        state = TaskState.STATE_COMPLETE;
        final MideaProgressCallback callback = getCallback();
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(device);
                }
            }
        });

        destroy();
    }

    @Override
    public void destroy() {

        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeCallbacksAndMessages(null);
            // Quitting the looper means any step still queued never runs.
            handler.getLooper().quit();
        }
        super.destroy();
    }

    @Override
    public void resume() {
        new RuntimeException("Zeroconfig not support resumeConfig");
    }

    /**
     * STOPPED is set first so search callbacks arriving later fail their RUNNING check and are
     * dropped.
     */
    @Override
    public void stop() {
        state = TaskState.STATE_STOPPED;

        if (this.searchTask != null) {
            this.searchTask.stop();
        }

        destroy();
    }

    /**
     * Steps form a singly linked list through next; step number and total live in the
     * DeviceConfigStep fields.
     */
    public class ZeroConfigStep extends DeviceConfigStep {
        public ZeroConfigStep next;

        public ZeroConfigStep(MideaConfigStepName stepName, int stepIndex) {
            // Step and total start at 0 and are filled by propagateStep and setTotal; each step
            // holds the task's current device.
            super(0, 0, stepName);

            super.mideaDevice = device;
        }

        /**
         * Numbers each step one past its predecessor and returns the last number; for chain A to B
         * to C, A.propagateStep(0) sets 1, 2, 3 and returns 3.
         */
        public int propagateStep(int prevRoot) {
            this.step = prevRoot + 1;
            if (next == null) {
                return this.step;
            } else {
                return next.propagateStep(this.step);
            }
        }

        /**
         * Pushes the same total down the whole chain.
         */
        public void setTotal(int total) {
            this.total = total;
            if (this.next != null) {
                next.setTotal(total);
            }
        }

        /**
         * At the last step this completes the task; otherwise the next step is posted as message 1
         * so it runs on the handler thread.
         */
        public void advance() {
            synchronized (this) {
                if (next == null) {
                    // propagate complete
                    complete();
                } else {
                    Message message = handler.obtainMessage(1, next);
                    handler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Runs on the handler thread; the finder is kept in searchTask so stop can halt it.
     */
    public final void findDeviceInWan() {
        SdkLogger.info("xxxx", "发现");
        searchTask = new WanDeviceFinder();
        // Timeout is 180000 in the unit WanDeviceFinder uses; the listener ignores found serials
        // and the callback drives the result.
        searchTask.setTimeout(180000).setRandomCode(configParams.randomCodeStr).setDeviceSn(configParams.getZeroConfigDevice()).setListener(new WanDeviceFinder.WanFinderListener() {
            @Override
            public void onWanDeviceFound(String sn) {
            }
        }).setCallback(new MideaDataCallback<MideaDevice>() {
            @Override
            public void onComplete(MideaDevice data) {
                // 找到设备之后执行下一步
                if (state == TaskState.STATE_RUNNING) {
                    device.setDeviceID(data.getDeviceID());
                    device.setVerificationCode(data.getVerificationCode());
                    currentStep.advance();
                }
            }

            @Override
            public void onError(MideaErrorMessage errorMessage) {
                // 失败
                if (state == TaskState.STATE_RUNNING) {
                    // Any search error is replaced by the find-device timeout code and ends the
                    // task without retry.
                    errorMessage = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_FIND_DEVICE_IN_WAN_TIMEOUT, "发现设备超时", null);
                    reportError(errorMessage, false);
                }
            }
        });
        // The search runs on the shared task pool, so this method returns at once and the handler
        // thread stays free.
        ThreadCache.getTaskThreadPool().execute(searchTask);
    }

    public class ZeroConfigCallback implements Handler.Callback {

        public ZeroConfigCallback() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            // While not RUNNING the message is left unhandled, so steps queued before a stop or
            // error do nothing.
            if (state == TaskState.STATE_RUNNING) {
                switch (msg.what) {
                    case 1:
                        // Updated here so that advance and reportError act on the step now
                        // running.
                        currentStep = (ZeroConfigStep) msg.obj;
                        reportStep(currentStep);

                        switch (currentStep.getStepName()) {

                            // Only FIND_DEVICE_IN_WAN has an action; other step names are reported
                            // and then left idle.
                            case FIND_DEVICE_IN_WAN:
                                //zeroconfig 发现设备
                                findDeviceInWan();
                                break;
                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }

                return true;
            }

            return false;
        }
    }
}
