/*
 * Keeps a device socket alive by sending heartbeat datagrams, and reports the device id through
 * ResultCallback when replies stop. A Handler on the main looper runs a timer state machine. Each
 * send or received packet schedules the next heartbeat in 10 s and a reply check in 4 s. If no
 * response has cleared that check, the heartbeat is resent three times and a final 4 s timer fires
 * the callback. onResponseReceived clears the pending timers, stop cancels everything, and the
 * actual sends run on a pooled thread.
 */
package com.branoro.iot.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.WifiDatagram;

public class HeartbeatSocket {

    public volatile Handler handler;
    public final DeviceSocket socket;
    public final String deviceId;
    public String sessionId;

    public ResultCallback callback;

    /**
     * Set when the reply check fires, and cleared by a response, by the callback or by stop. While
     * it is set, regular heartbeats are skipped and resends go out.
     */
    public volatile boolean awaitingReply;

    public HeartbeatSocket(DeviceSocket socket, String deviceId, String sessionID) {
        this.socket = socket;
        this.deviceId = deviceId;
        this.sessionId = sessionID;
        // The fields are assigned before this check, but a null or closed socket still makes
        // construction fail.
        if (this.socket == null || !this.socket.isConnected()) {
            throw new IllegalArgumentException("Socket not connected!");
        }

        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Once the socket is closed, messages are consumed without scheduling new ones, so
                // the cycle stops by itself.
                if (!socket.isConnected()) {
                    return true;
                }
                if (handler == null) return true;
                switch (msg.what) {
                    case MSG_SEND_HEARTBEAT:
                        if (!awaitingReply) sendHeartbeat();
                        break;
                    case MSG_RESEND_HEARTBEAT_IMMEDIATELY:
                        if (awaitingReply) {
                            sendInBackground(buildHeartbeat());
                            // the last resend starts the timeout for the reply
                            if (msg.arg1 == 1) {
                                // Trace from a send at 0 s with no reply: the check fires at 4 s,
                                // resends go out at 4 s, 5 s and 10 s, and the callback runs at 14
                                // s.
                                handler.sendEmptyMessageDelayed(MSG_RESPONSE_TIMER, 4000);
                            }
                        }
                        break;
                    case MSG_RESEND_HEARTBEAT_TIMER:
                        if (awaitingReply) break;
                        awaitingReply = true;
                        handler.sendEmptyMessage(MSG_RESEND_HEARTBEAT_IMMEDIATELY);
                        // All three resends are queued at once; only the one with arg1 = 1, due 6
                        // s later, arms the response timer.
                        handler.sendEmptyMessageDelayed(MSG_RESEND_HEARTBEAT_IMMEDIATELY, 1000);
                        Message resend = handler.obtainMessage(MSG_RESEND_HEARTBEAT_IMMEDIATELY, 1, 0);
                        handler.sendMessageDelayed(resend, 6000);
                        break;
                    case MSG_RESPONSE_TIMER:
                        // A response that cleared awaitingReply first suppresses the callback, and
                        // so does a callback removed by stop.
                        if (HeartbeatSocket.this.callback != null && awaitingReply) {
                            HeartbeatSocket.this.callback.onResult(deviceId);
                            awaitingReply = false;
                        }
                        break;
                }
                return true;
            }
        };
        handler = new Handler(Looper.getMainLooper(), callback);
    }

    public void onDataReceived(byte[] data) {
        if (handler == null) return;
        // Only the regular heartbeat is reset here. Any data, including the device's own send
        // through sendHeartbeat, pushes that heartbeat to 10 s from now.
        handler.sendEmptyMessageDelayed(MSG_RESEND_HEARTBEAT_TIMER, 4000);
        handler.removeMessages(MSG_SEND_HEARTBEAT);
        handler.sendEmptyMessageDelayed(MSG_SEND_HEARTBEAT, 10000);
    }

    public void sendHeartbeat() {
        if (handler == null) return;
        sendInBackground(buildHeartbeat());
        // Passing null reuses the timer scheduling; the data argument is never read.
        onDataReceived(null);
    }

    public void setSessionId(String sessionID) {
        this.sessionId = sessionID;
    }

    public void onResponseReceived(byte[] data) {
        if (handler == null) return;
        awaitingReply = false;
        handler.removeMessages(MSG_RESPONSE_TIMER);
        handler.removeMessages(MSG_RESEND_HEARTBEAT_TIMER);
        handler.removeMessages(MSG_RESEND_HEARTBEAT_IMMEDIATELY);
        // A reply has arrived, so only the regular 10 s heartbeat stays scheduled.
        handler.sendEmptyMessageDelayed(MSG_SEND_HEARTBEAT, 10000);
    }

    public final void sendInBackground(final byte[] data) {
        ThreadCache.getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The connection is checked again on the worker thread because it may close
                // between queuing and sending.
                if (socket.isConnected()) {
                    socket.send(data);
                }
            }
        });
    }

    public final byte[] buildHeartbeat() {
        // sessionId is read when the datagram is built, so setSessionId affects every later
        // heartbeat and resend.
        WifiDatagram datagram = WifiDatagram.buildDatagram(new byte[]{0}, (short) 123, 0, sessionId, true, false);
        if (datagram == null) throw new IllegalArgumentException();
        return datagram.toBytes();
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void stop() {
        awaitingReply = false;
        if (handler != null) {
            handler.removeMessages(MSG_RESPONSE_TIMER);
            handler.removeMessages(MSG_RESEND_HEARTBEAT_TIMER);
            handler.removeMessages(MSG_RESEND_HEARTBEAT_IMMEDIATELY);
            handler.removeMessages(MSG_SEND_HEARTBEAT);
        }
        // The handler stays set, so a later onDataReceived or sendHeartbeat restarts the timers.
        // No callback runs until setCallback is called again.
        this.callback = null;
    }

    private static final int MSG_SEND_HEARTBEAT = 0x1001;
    private static final int MSG_RESEND_HEARTBEAT_IMMEDIATELY = 0x1002;
    private static final int MSG_RESEND_HEARTBEAT_TIMER = 0x1003;
    private static final int MSG_RESPONSE_TIMER = 0x1004;

    public interface ResultCallback {
        void onResult(String deviceId);
    }
}
