/*
 * Asks an AP-mode device for its description over the ApTcpClient returned by getInstance, and
 * reports the parsed reply or a timeout to the subclass. getDevice connects and sends the request
 * on a worker thread, then arms a 5-second timer on mHandler. If that timer fires, the request is
 * sent once more and a second 5-second timer is armed; onTimeOut runs only when that one also
 * fires. A CMD_GET_DEVICE reply in onReceive disarms both timers, detaches the listener and passes
 * an EntityDevice to onGetDevice, while cancel detaches and clears every pending timer.
 */
package com.zenlavex.homemate.ap;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:ap连接获取设备
 */
public abstract class ApGetDevice implements ApTcpClient.OnTcpClientListener {

    public static final String TAG = ApGetDevice.class.getSimpleName();
    /**
     * TIME_WHAT marks the first wait, after which the request is resent. RETRY_TIME_WHAT marks the
     * final wait, or an immediate connect failure, and leads to onTimeOut. TIME_OUT is the length
     * of each wait in milliseconds.
     */
    public static final int TIME_WHAT = 1;
    public static final int RETRY_TIME_WHAT = 2;
    public static final int TIME_OUT = 5000;

    /**
     * 获取设备
     *
     * @param ip  ip
     * @param uid uid
     */
    public void getDevice(final String ip, final String... uid) {
        // Connecting and sending run on a new thread; mHandler only receives the timer messages
        // posted from it.
        new Thread() {
            @Override
            public void run() {
                if (ApTcpClient.getInstance() != null) {
                    // The listener is attached before the request goes out so that its reply
                    // reaches onReceive.
                    ApTcpClient.getInstance().addOnReceiveMessageListener(ApGetDevice.this);
                    // Port 8295 is fixed; the uid varargs array is handed straight to connect.
                    boolean isConnected = ApTcpClient.getInstance().connect(ip, 8295, uid);
                    MyLogger.wulog().i("isConnected:" + isConnected);
                    if (isConnected) {
                        byte[] sendMessage = getDeviceMessage();
                        if (mHandler != null) {
                            // Clearing first keeps a single first-wait timer even when getDevice
                            // is called again before the last one fired.
                            mHandler.removeMessages(TIME_WHAT);
                            mHandler.sendEmptyMessageDelayed(TIME_WHAT, TIME_OUT);
                        }
                        ApTcpClient.getInstance().send(sendMessage);
                    } else {
                        MyLogger.wulog().i("与设备建立tcp连接失败");
                        if (mHandler != null) {
                            // A failed connection skips the resend stage: RETRY_TIME_WHAT is sent
                            // with no delay, so onTimeOut runs at once.
                            mHandler.sendEmptyMessage(RETRY_TIME_WHAT);
                        }
                    }
                }
            }
        }.start();
    }

    public void cancel() {
        if (ApTcpClient.getInstance() != null) {
            ApTcpClient.getInstance().removeOnReceiveMessageListener(this);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onReceive(String message) {
        try {
            MyLogger.wulog().i("message: " + message);
            // A message without an integer cmd throws JSONException here and is only logged; other
            // cmd values fall through the switch and are ignored.
            JSONObject jsonObject = new JSONObject(message);
            int cmd = jsonObject.getInt("cmd");
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(new StringReader(message));
            // The same text is parsed a second time, by Gson into the entity; lenient mode lets
            // this reader accept input a strict JsonReader would reject.
            jsonReader.setLenient(true);
            switch (cmd) {
                case ApConstant.CMD_GET_DEVICE:
                    if (mHandler != null) {
                        // Both timers are dropped before the callback, so neither a resend nor
                        // onTimeOut follows a successful reply.
                        mHandler.removeMessages(RETRY_TIME_WHAT);
                        mHandler.removeMessages(TIME_WHAT);
                    }
                    // Once detached, later messages on the client no longer reach this object.
                    ApTcpClient.getInstance().removeOnReceiveMessageListener(this);
                    EntityDevice entityDevice = gson.fromJson(jsonReader, EntityDevice.class);
                    onGetDevice(entityDevice);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 获取设备
     * <p>
     * `cmd` int 获取设备
     *
     * @return 发送的数据
     */
    private byte[] getDeviceMessage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", ApConstant.CMD_GET_DEVICE);
            MyLogger.sLog().d("getDeviceMessage()-jsonObject:" + jsonObject.toString());
            // The JSON text is framed by ApTcpClient.getSendMessage; null is returned only if
            // building the JSON fails.
            byte[] sendMessage = ApTcpClient.getSendMessage(jsonObject.toString(), "pk");
            return sendMessage;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * 获取设备回调
     */
    public abstract void onGetDevice(EntityDevice entityDevice);


    @Override
    public void disConnect() {
        MyLogger.wulog().i("连接断了");
    }

    /**
     * 超时
     */
    public abstract void onTimeOut();

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object, which must have one; timer callbacks run there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_WHAT://超时处理,重新发送获取设备请求
                    if (ApTcpClient.getInstance() != null) {
                        // Re-attaching undoes any earlier detach, so the reply to the resent
                        // request still reaches onReceive.
                        ApTcpClient.getInstance().removeOnReceiveMessageListener(ApGetDevice.this);
                        ApTcpClient.getInstance().addOnReceiveMessageListener(ApGetDevice.this);
                        // As in getDevice, the resend runs on a new thread; RETRY_TIME_WHAT is
                        // armed before sending, giving the reply another 5000 ms before onTimeOut.
                        new Thread() {
                            @Override
                            public void run() {
                                byte[] sendMessage = getDeviceMessage();
                                if (mHandler != null) {
                                    mHandler.removeMessages(RETRY_TIME_WHAT);
                                    mHandler.sendEmptyMessageDelayed(RETRY_TIME_WHAT, TIME_OUT);
                                }
                                ApTcpClient.getInstance().send(sendMessage);
                            }
                        }.start();
                    }
                    break;
                case RETRY_TIME_WHAT:
                    // Reached 5000 ms after the resend with no reply, or at once after a failed
                    // connect.
                    onTimeOut();
                    break;
            }
        }
    };
}
