/*
 * Chain the setters, then call run(). It counts the pending searches (2 with WAN, else 1), starts
 * the LAN scan with a callback that feeds found()/failed(), and, when enabled, runs a
 * WanDeviceFinder on the task thread pool with matching callbacks. found() and failed() share the
 * finished flag under this object's lock, so only the first success, or the last failure, reaches
 * the caller. Either one then stops every search. cancel() marks the task finished and drops the
 * callback.
 */
package com.branoro.iot.sdk;

import android.content.Context;

import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

/**
 * Looks for a device that has joined the router, on the LAN (UDP scan, {@link DeviceScanTask}) and,
 * when WAN search is on, in the cloud ({@link WanDeviceFinder}) at the same time. The first to find
 * it wins: onComplete gets a {@link DeviceScanResult} (LAN) or a {@link MideaDevice} (WAN). onError
 * comes only when every search has failed.
 */
public class DeviceSearchTask implements Runnable {

    /**
     * Reused across runs. run() sets its context, timeout and callback. setScanResultFilter and
     * setContinuous set its filter and verify flag.
     */
    public final DeviceScanTask lanTask = new DeviceScanTask();
    public WanDeviceFinder wanFinder;
    public boolean wanSearchEnabled;
    /**
     * Passed to the WAN finder only. The LAN scan's verify flag comes from setContinuous.
     */
    public boolean verify;
    public Context context;
    /**
     * Milliseconds, shared by the LAN scan and the WAN finder. The default is 60 s.
     */
    public int timeout = 60000;
    public String randomCode;
    public String deviceSn;
    public volatile MideaDataCallback<Object> callback;
    public volatile boolean finished;
    /**
     * Counts the searches that have not failed yet. Example: with WAN on it starts at 2. A LAN
     * timeout brings it to 1 and is swallowed. A WAN error then brings it to 0, and that error is
     * reported.
     */
    public int pending;

    public DeviceSearchTask(boolean wanSearchEnabled) {
        this.wanSearchEnabled = wanSearchEnabled;
    }

    public DeviceSearchTask setContext(Context context) {
        this.context = context;
        return this;
    }

    public DeviceSearchTask setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public DeviceSearchTask setRandomCode(String randomCode) {
        this.randomCode = randomCode;
        return this;
    }

    public DeviceSearchTask setDeviceSN(String deviceSn) {
        this.deviceSn = deviceSn;
        return this;
    }

    public DeviceSearchTask setDeviceSn(String deviceSn) {
        return setDeviceSN(deviceSn);
    }

    public DeviceSearchTask setWanSearchEnabled(boolean enabled) {
        this.wanSearchEnabled = enabled;
        return this;
    }

    public DeviceSearchTask setWanFinderListener(WanDeviceFinder.WanFinderListener listener) {
        return this;
    }

    /**
     * Scans the LAN in set-up mode: a scan broadcast goes out at once even when scanning is
     * already under way.
     */
    public DeviceSearchTask setContinuous(boolean continuous) {
        lanTask.setVerify(continuous);
        return this;
    }

    public DeviceSearchTask setListener(WanDeviceFinder.WanFinderListener listener) {
        return this;
    }

    public DeviceSearchTask setSearchInWan(boolean enabled) {
        return setWanSearchEnabled(enabled);
    }

    public DeviceSearchTask setWanListener(WanDeviceFinder.WanFinderListener listener) {
        return this;
    }

    public DeviceSearchTask setScanResultFilter(DeviceScanTask.ScanResultFilter filter) {
        lanTask.setFilter(filter);
        return this;
    }

    public DeviceSearchTask setFilter(DeviceScanTask.ScanResultFilter filter) {
        return setScanResultFilter(filter);
    }

    public DeviceSearchTask setVerify(boolean verify) {
        this.verify = verify;
        return this;
    }

    public DeviceSearchTask setCallback(MideaDataCallback<Object> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void run() {
        // Resets finished so a new run can report again.
        finished = false;
        pending = wanSearchEnabled ? 2 : 1;
        lanTask.setContext(context).setTimeout(timeout).setCallback(new MideaDataCallback<DeviceScanResult>() {
            @Override
            public void onComplete(DeviceScanResult result) {
                found(result);
            }

            @Override
            public void onError(MideaErrorMessage errMsg) {
                failed(errMsg);
            }
        });
        // The LAN scan's run() returns at once, so the WAN finder starts right after and both
        // searches go on together.
        lanTask.run();
        if (wanSearchEnabled) {
            wanFinder = new WanDeviceFinder();
            wanFinder.setVerify(verify);
            wanFinder.setDeviceSn(deviceSn);
            wanFinder.setRandomCode(randomCode).setTimeout(timeout).setContext(context)
                    .setCallback(new MideaDataCallback<MideaDevice>() {
                        @Override
                        public void onComplete(MideaDevice device) {
                            found(device);
                        }

                        @Override
                        public void onError(MideaErrorMessage errMsg) {
                            failed(errMsg);
                        }
                    });
            // Runs on a pool thread, so WAN results can arrive on a different thread from LAN
            // results. This is why found() and failed() lock.
            ThreadCache.getTaskThreadPool().execute(wanFinder);
        }
    }

    /**
     * A success wins even after the other search has failed, because pending is not consulted
     * here.
     */
    public final void found(Object result) {
        MideaDataCallback<Object> cb;
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            // The callback is taken under the lock but invoked outside it, after stopAll(). The
            // finished flag set above makes later results from the other search return early.
            cb = callback;
        }
        stopAll();
        if (cb != null) {
            cb.onComplete(result);
        }
    }

    public final void failed(MideaErrorMessage error) {
        MideaDataCallback<Object> cb;
        synchronized (this) {
            // Once finished, pending is no longer decremented. Otherwise, each failure but the
            // last returns here.
            if (finished || --pending > 0) {
                return;
            }
            finished = true;
            cb = callback;
        }
        stopAll();
        if (cb != null) {
            cb.onError(error);
        }
    }

    /**
     * lanTask.stop() drops the LAN scan's callback, so a stopped LAN scan cannot call back into
     * found() or failed().
     */
    public final void stopAll() {
        lanTask.stop();
        if (wanFinder != null) {
            wanFinder.stop();
        }
    }

    public void cancel() {
        synchronized (this) {
            finished = true;
            callback = null;
        }
        stopAll();
    }

    public void stop() {
        cancel();
    }

    public void close() {
        cancel();
    }
}
