/*
 * Drives a measurement session with a device over an ApTcpClient: it sends a measurement request,
 * acknowledges reported readings, and dispatches the device's replies to three abstract callbacks.
 * The client is cached in apTcpClient, filled from ApTcpClient.getInstance by requestMeasure or
 * receiveMeasureData, and cleared by disConnect so that the next call fetches it again. Within
 * this class only requestMeasure registers the object as a listener, which onReceive needs in
 * order to be called; cancelMeasure detaches it and closes the cached client. Every send runs on a
 * new thread, and no call here opens a connection.
 */
package com.zenlavex.homemate.ap;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.StringReader;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:ap测量
 */
public abstract class ApMeasure implements ApTcpClient.OnTcpClientListener {

    public static final String TAG = ApMeasure.class.getSimpleName();


    /**
     * Read and written from worker threads and from disConnect without locking; null means not yet
     * fetched or dropped after a disconnect.
     */
    public ApTcpClient apTcpClient;


    /**
     * 申请测量
     */
    public void requestMeasure(final String uid, final int cmdType) {
        new Thread() {
            @Override
            public void run() {
                // Replies and readings reach onReceive only after this registration, since
                // receiveMeasureData does not register the listener.
                if (apTcpClient == null) {
                    apTcpClient = ApTcpClient.getInstance();
                }
                if (apTcpClient != null) {
                    apTcpClient.addOnReceiveMessageListener(ApMeasure.this);
                    byte[] sendMessage = getRequestMeasureMessage(uid, cmdType);
                    apTcpClient.send(sendMessage);
                }
            }
        }.start();
    }

    /**
     * 接收测量数据,主动上报
     */
    public void receiveMeasureData(final long serial, final String uid, final int status) {
        // Sends the acknowledgement for a reading; the serial, uid and status go out as passed,
        // and no listener is registered here.
        new Thread() {
            @Override
            public void run() {
                byte[] sendMessage = getReceiveMeasureDataMessage(serial, uid, status);
                // Falls back to the shared singleton when apTcpClient was never set or has been
                // cleared by disConnect.
                ApTcpClient client = apTcpClient;
                if (client == null) {
                    client = ApTcpClient.getInstance();
                    apTcpClient = client;
                }
                if (client != null) {
                    client.send(sendMessage);
                }
            }
        }.start();
    }

    @Override
    public void onReceive(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            int cmd = jsonObject.getInt("cmd");
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(new StringReader(message));
            jsonReader.setLenient(true);
            switch (cmd) {
                case ApConstant.CMD_REQUEST_MEASURE:
                    // A missing status, like a missing remainTime below, raises JSONException, so
                    // the callback is skipped and the error is only logged.
                    int status = jsonObject.getInt("status");
                    onRequestMeasure(status);
                    break;
                case ApConstant.CMD_RECEIVE_MEASURE_DATA:
                    // The whole message, cmd included, is deserialised into EntityMeasureData
                    // through the lenient reader built above.
                    EntityMeasureData entityMeasureData = gson.fromJson(jsonReader, EntityMeasureData.class);
                    onReceiveMeasureData(entityMeasureData);
                    break;
                case ApConstant.CMD_REMAIN_TIME:
                    int remainTime = jsonObject.getInt("remainTime");
                    onRemainTime(remainTime);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 申请测量后的返回状态
     *
     * @param status 状态
     */
    public abstract void onRequestMeasure(int status);

    /**
     * 接收测量数据回调
     *
     * @param entityMeasureData 测量的数据
     */
    public abstract void onReceiveMeasureData(EntityMeasureData entityMeasureData);

    /**
     * 剩余时间
     *
     * @param remainTime 剩余时间
     */
    public abstract void onRemainTime(int remainTime);


    @Override
    public void disConnect() {
        // Only the cached reference is dropped and no listener is removed; a cancelMeasure after
        // this finds null and does nothing.
        apTcpClient = null;
    }


    /**
     * 取消测量
     */
    public void cancelMeasure() {
        new Thread() {
            @Override
            public void run() {
                // With no cached client, such as before any request or after disConnect, nothing
                // is detached or closed.
                if (apTcpClient != null) {
                    apTcpClient.removeOnReceiveMessageListener(ApMeasure.this);
                    apTcpClient.close();
                }
            }
        }.start();
    }


    /**
     * 申请测量
     * <p>
     * `cmd` int 申请测量:160
     * `serial` int 流水号
     * `uid` String(32) 设备唯一标识
     * `cmdType` int 测量类型
     *
     * @return 发送的数据
     */
    private byte[] getRequestMeasureMessage(String uid, int cmdType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", ApConstant.CMD_REQUEST_MEASURE);
            Random random = new Random();
            // The serial is any random int, negative values included, and it is not kept here for
            // matching a reply.
            jsonObject.put("serial", random.nextInt());
            jsonObject.put("uid", uid);
            jsonObject.put("cmdType", cmdType);
            Log.d(TAG, "getRequestMeasureMessage()-jsonObject:" + jsonObject.toString());
            byte[] sendMessage = ApTcpClient.getSendMessage(jsonObject.toString(), "pk");
            return sendMessage;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }


    /**
     * 接收测量数据,主动上报(ap模式)
     * <p>
     * `cmd` int 接收测量数据，主动上报:143
     * `uid` String(32) 设备唯一标识
     * `status` int 状态
     * `serial` long 流水号
     *
     * @return 发送的数据
     */
    private byte[] getReceiveMeasureDataMessage(long serial, String uid, int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", ApConstant.CMD_RECEIVE_MEASURE_DATA);
            // Unlike the request, this serial is a caller-supplied long written into the message
            // as given.
            jsonObject.put("serial", serial);
            jsonObject.put("uid", uid);
            jsonObject.put("status", status);
            Log.d(TAG, "jsonObject:" + jsonObject.toString());
            // Returns null only if building the JSON fails.
            byte[] sendMessage = ApTcpClient.getSendMessage(jsonObject.toString(), "pk");
            return sendMessage;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

}
