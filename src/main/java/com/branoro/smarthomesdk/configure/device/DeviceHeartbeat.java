/*
 * Keeps a device socket alive and detects a dead link with a small state machine on the main
 * looper. Sends and receipts are reported through notifyDataSend and notifyDataReceive, and each
 * one pushes the idle heartbeat back to 10 s later. A send that gets no reply within 3 s starts a
 * burst of three heartbeat probes; if no receipt cancels it, the listener gets onHeartbeatFailed.
 * All timers are Handler messages, so setHeartBeatEnable(false) and destroy stop the cycle by
 * removing them. If the socket is not connected when the object is built, no handler is made and
 * no heartbeat or detection ever runs.
 */
package com.branoro.smarthomesdk.configure.device;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.smart.core.util.log.Logger2;

public class DeviceHeartbeat {

    public static final String TAG = "DeviceHeartbeat";
    /**
     * 数据的失效时间
     */
    public static final int DATA_RESPONSE_TIMEOUT = 3000;
    /**
     * 心跳间隔检测的时间
     */
    public static final int HEARTBEAT_KEEPING_INTERVAL = 10000;
    /**
     * 发送保持发送心跳数据
     */
    public static final int MSG_HEARTBEAT_KEEPING = 4097;
    /**
     * Socket请求检测数据
     */
    public static final int MSG_HEARTBEAT_DETECTION = 4098;
    /**
     * 心跳失败
     */
    public static final int MSG_HEARTBEAT_FAILED = 4100;

    public static final int FLAG_TIMEOUT_DETECTION = 1;

    public static final int MSG_TIMEOUT_DETECTION = 4099;
    /**
     * When false, notifyDataSend and notifyDataReceive schedule nothing; setHeartBeatEnable
     * removes the messages already queued.
     */
    public boolean mHeartbeatEnable = true;
    public final DeviceSocket mDeviceChannel;
    public final String mDeviceSN;
    public final String mDeviceID;

    public DeviceHeartbeatListener mListener;
    /**
     * True while a detection burst is in flight. It suppresses idle heartbeats and lets DETECTION
     * messages send probes, and it is cleared by a receipt, a reported failure or destroy. It is
     * volatile so writes made by callers are seen by the handler callback.
     */
    public volatile boolean mDetecting;

    /**
     * Stays null when the socket was not connected at construction; every scheduling path checks
     * it.
     */
    public volatile Handler mHandler;

    public DeviceHeartbeat(DeviceSocket channel, String deviceSN, String deviceId) {
        this.mDeviceChannel = channel;
        this.mDeviceSN = deviceSN;
        this.mDeviceID = deviceId;
        if (mDeviceChannel != null && mDeviceChannel.isConnected()) {
            Handler.Callback callback = new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Every message is dropped once the channel reports disconnected, so the cycle
                    // stops there unless notifyDataSend or notifyDataReceive queues more.
                    if (mDeviceChannel.isConnected() && mHandler != null) {
                        switch (msg.what) {
                            case MSG_HEARTBEAT_KEEPING:
                                /*
                                 * 没有连续检测就发送心跳
                                 * */
                                if (!mDetecting) {
                                    // sendHeartbeatData also calls notifyDataSend, which queues
                                    // the next KEEPING 10 s later and a TIMEOUT_DETECTION 3 s
                                    // later, so an unanswered heartbeat starts detection.
                                    sendHeartbeatData();
                                }
                                break;
                            case MSG_HEARTBEAT_DETECTION:
                                if (mDetecting) {
                                    sendHeartbeatData();
                                    // Only the third probe carries arg1 = FLAG_TIMEOUT_DETECTION,
                                    // and it arms the failure 3 s after itself.
                                    if (msg.arg1 == FLAG_TIMEOUT_DETECTION) {
                                        mHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT_FAILED, DATA_RESPONSE_TIMEOUT);
                                    }
                                }
                                break;
                            case MSG_HEARTBEAT_FAILED:
                                // With no listener set, mDetecting stays true, so idle heartbeats
                                // stay suppressed until a receipt clears it.
                                if (mListener != null) {
                                    mListener.onHeartbeatFailed(mDeviceSN);
                                    mDetecting = false;
                                }
                                break;
                            case MSG_TIMEOUT_DETECTION:
                                // Worked timeline: data sent at 0 ms queues this message for 3000.
                                // Probes go out at 3000, 5000 and 6000, and the last one arms
                                // FAILED for 9000; a notifyDataReceive before then removes all
                                // pending messages. The guard ignores the extra TIMEOUT_DETECTION
                                // messages that each probe's own notifyDataSend queues.
                                if (!mDetecting) {
                                    mDetecting = true;
                                    mHandler.sendEmptyMessage(MSG_HEARTBEAT_DETECTION);
                                    mHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT_DETECTION, 2000);
                                    Message message = mHandler.obtainMessage(MSG_HEARTBEAT_DETECTION, 1, 0);
                                    mHandler.sendMessageDelayed(message, DATA_RESPONSE_TIMEOUT);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    return true;
                }
            };
            // Callbacks run on the main thread, so message handling never overlaps itself; socket
            // writes are moved off that thread in sendData.
            mHandler = new Handler(Looper.getMainLooper(), callback);
            mHandler.removeMessages(MSG_HEARTBEAT_KEEPING);
            mHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT_KEEPING, HEARTBEAT_KEEPING_INTERVAL);
        } else {
            Logger2.tag(TAG).error("Socket not connected!");
        }
    }

    /*
     * 开始设置超时任务，开始检测socket是否异常
     * */
    public void notifyDataSend(byte[] bytes) {
        // Arms a detection check 3 s out and pushes the idle heartbeat back to 10 s from now, so
        // steady outgoing traffic keeps idle heartbeats from being sent.
        if (mHandler != null && mHeartbeatEnable) {
            mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT_DETECTION, DATA_RESPONSE_TIMEOUT);
            mHandler.removeMessages(MSG_HEARTBEAT_KEEPING);
            mHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT_KEEPING, HEARTBEAT_KEEPING_INTERVAL);
        }
    }

    /*
     * 返回数据，取消超时心跳
     * */
    public void notifyDataReceive(byte[] bytes) {
        // Any received data counts as proof of life. It ends detection, cancels the pending
        // failure and probes, and queues the next idle heartbeat.
        if (mHandler != null && mHeartbeatEnable) {
            mDetecting = false;
            mHandler.removeMessages(MSG_HEARTBEAT_FAILED);
            mHandler.removeMessages(MSG_TIMEOUT_DETECTION);
            mHandler.removeMessages(MSG_HEARTBEAT_DETECTION);
            mHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT_KEEPING, HEARTBEAT_KEEPING_INTERVAL);
        }
    }

    private void sendHeartbeatData() {
        if (mHandler != null) {
            // If the datagram cannot be built, getHeartbeatDatagram throws
            // IllegalArgumentException, which surfaces here in the handler callback on the main
            // thread.
            this.sendData(this.getHeartbeatDatagram());
            notifyDataSend(null);
        }
    }

    public void setHeartBeatEnable(boolean enable) {
        this.mHeartbeatEnable = enable;
        // Disabling removes all four message kinds. Enabling queues nothing, so the cycle restarts
        // only at the next notifyDataSend or notifyDataReceive.
        if (!enable && mHandler != null) {
            mHandler.removeMessages(MSG_HEARTBEAT_FAILED);
            mHandler.removeMessages(MSG_TIMEOUT_DETECTION);
            mHandler.removeMessages(MSG_HEARTBEAT_KEEPING);
            mHandler.removeMessages(MSG_HEARTBEAT_DETECTION);
        }
    }

    public void setHeartbeatListener(DeviceHeartbeatListener listener) {
        this.mListener = listener;
    }

    /**
     * Cancels all timers and drops the listener so that no failure is reported after teardown; the
     * handler itself is kept.
     */
    public void destroy() {
        this.mDetecting = false;
        if (this.mHandler != null) {
            this.mHandler.removeMessages(MSG_HEARTBEAT_FAILED);
            this.mHandler.removeMessages(MSG_TIMEOUT_DETECTION);
            this.mHandler.removeMessages(MSG_HEARTBEAT_DETECTION);
            this.mHandler.removeMessages(MSG_HEARTBEAT_KEEPING);
        }

        this.mListener = null;
    }

    private void sendData(final byte[] data) {
        // The write runs on AsyncTask's shared pool so the main looper never blocks on the socket;
        // the connection is checked again when the task runs.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (mDeviceChannel.isConnected()) {
                    mDeviceChannel.sendData(data);
                }
            }
        });
    }

    private byte[] getHeartbeatDatagram() {
        // Heartbeat frames have an empty body and carry this device's ID.
        WifiDatagram datagram = WifiDatagram.buildDatagram(new byte[0], Command.WifiCommand.COMMAND_SEND_HEART_BEAT, 0, this.mDeviceID, true, false);
        if (datagram == null) {
            throw new IllegalArgumentException();
        } else {
            return datagram.toBytes();
        }
    }

    public interface DeviceHeartbeatListener {
        void onHeartbeatFailed(String deviceSN);
    }

}
