/*
 * Finds gateways on the local network by UDP broadcast and passes each newly seen one to an
 * MGwHotSpotScanCallback. run() starts the GateWayBroadcastManager scan, queues a what=1 timeout
 * and registers a listener. When the scan starts, the listener broadcasts a GetIP JSON request to
 * port 55770. Each reply with resultCode 0 is deduplicated by its address in mGateWayMap. When the
 * timeout fires, the task reports 4878 if nothing was found and completion otherwise; mRunning
 * lets at most one of these reports through per run.
 */
package com.branoro.smarthomesdk.configure.task;

import android.os.Message;

import com.branoro.smarthomesdk.configure.MSmartErrorMessage;
import com.branoro.smarthomesdk.configure.callback.MGwHotSpotScanCallback;
import com.branoro.smarthomesdk.configure.local.GateWayBroadcastManager;
import com.branoro.smarthomesdk.configure.local.UDPDatagramManager;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class FindGatewayLanDeviceTask extends RunnableTask {
    public static final String TAG = FindGatewayLanDeviceTask.class.getSimpleName();
    public volatile MGwHotSpotScanCallback<String> mCallback;

    /**
     * Request body broadcast once each time the scan starts.
     */
    public static final String REQUEST_FIND_GATEWAY_BY_LAN = "{\"cmd\":\"GetIP\",\"direction\":\"request\"}";

    /**
     * Set in run() and cleared by cancel() or by the first notifyComplete or notifyFailed; it
     * gates both the timeout and the final callbacks.
     */
    public volatile boolean mRunning;
    public final int mTimeout;
    /**
     * Guards the containsKey/put pair so two replies for the same address can't both pass the
     * check and both reach onNext.
     */
    public Object mLock = new Object();
    /**
     * Keyed by gateway address, with the reply's arg JSON string as the value; it is cleared after
     * each timeout, so a later run starts empty.
     */
    public volatile Map<String, String> mGateWayMap = new HashMap<>();

    public FindGatewayLanDeviceTask(int timeout) {
        mTimeout = timeout;
    }

    public GateWayBroadcastManager.DeviceBroadcastListener mDeviceBroadcastListener = new GateWayBroadcastManager.DeviceBroadcastListener() {
        @Override
        public void onReceiveDevice(String scanResultDevice) {
            Timber.tag(TAG).d( "局域网扫描设备，接收到设备 scanResultDevice : " + scanResultDevice);
            try {
                // The reply's arg is itself a JSON string that is parsed a second time to read
                // address. Replies with any other resultCode are dropped, and malformed JSON is
                // only printed.
                JSONObject jsonObject = new JSONObject(scanResultDevice);
                int resultCode = jsonObject.optInt("resultCode");
                if (resultCode == 0) {
                    String arg = jsonObject.optString("arg");
                    String address = new JSONObject(arg).optString("address");
                    synchronized (mLock) {
                        // optString returns an empty string, not null, for a missing address, so
                        // the length check is what filters out replies without one.
                        if (address != null && address.length() > 0) {
                            if (!mGateWayMap.containsKey(address)) {
                                mGateWayMap.put(address, arg);
                                // onNext runs on whatever thread delivers the reply, unlike
                                // onComplete and onError, which are moved to the main thread.
                                mCallback.onNext(arg);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onScanStart() {
            Timber.tag(TAG).d( "局域网扫描设备，开始.....");
            try {
                // The request constant is ASCII, so its char length equals its byte count; 55770
                // is the destination port and is also passed to sendDatagram.
                UDPDatagramManager.getInstance().sendDatagram(new DatagramPacket(REQUEST_FIND_GATEWAY_BY_LAN.getBytes(), REQUEST_FIND_GATEWAY_BY_LAN.length(), InetAddress.getByName("255.255.255.255"), 55770), 55770, false);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onScanComplete() {
            Timber.tag(TAG).d(TAG, "局域网扫描设备，结束.....");
        }
    };

    @Override
    public void run() {
        mRunning = true;
        GateWayBroadcastManager.getInstance().startScanGwDevice();
        // Unlike the other tasks, the timeout is queued whatever mTimeout is, and it is the only
        // path that reports a result.
        mMainHandler.sendEmptyMessageDelayed(1, mTimeout);
        GateWayBroadcastManager.getInstance().registerDeviceBroadcastListener(mDeviceBroadcastListener);
    }

    @Override
    public boolean cancel() {
        GateWayBroadcastManager.getInstance().stopScanDevice();
        GateWayBroadcastManager.getInstance().removeDeviceBroadcastListener(mDeviceBroadcastListener);
        mRunning = false;
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1 && mRunning) {
            // Only the listener is removed here and the scan is left running, so replies arriving
            // after the timeout are no longer collected.
            GateWayBroadcastManager.getInstance().removeDeviceBroadcastListener(mDeviceBroadcastListener);
            Timber.tag(TAG).d("局域网扫描设备超时.....mGateWayList size : " + mGateWayMap.size());
            if (mGateWayMap.size() == 0) {
                MSmartErrorMessage errorMessage = new MSmartErrorMessage();
                errorMessage.setErrorCode(4878);
                errorMessage.setErrorMessage("Scan Device timeout!");
                //通知扫描失败
                Timber.tag(TAG).d( "局域网扫描设备超时.....返回失败");
                notifyFailed(errorMessage);
            } else {
                notifyComplete();
            }
            // Cleared after notifying, because the map size has already chosen between the error
            // and the completion.
            mGateWayMap.clear();
            return true;
        }
        return super.handleMessage(msg);
    }

    public void setCallback(MGwHotSpotScanCallback<String> callback) {
        mCallback = callback;
    }

    /**
     * Checks and clears mRunning before calling, so a second notify call in the same run finds it
     * false and does nothing.
     */
    public void notifyComplete() {
        final MGwHotSpotScanCallback<String> callback = mCallback;
        if (mRunning && callback != null) {
            mRunning = false;
            if (isMainThread()) {
                callback.onComplete();
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete();
                    }
                });
            }
        }
    }

    /**
     * Mirrors notifyComplete: the shared mRunning flag lets only one of onError and onComplete
     * through per run.
     */
    public void notifyFailed(final MSmartErrorMessage errorMessage) {
        final MGwHotSpotScanCallback callback = mCallback;
        if (mRunning && callback != null) {
            mRunning = false;
            if (isMainThread()) {
                callback.onError(errorMessage);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(errorMessage);
                    }
                });
            }
        }
    }

}
