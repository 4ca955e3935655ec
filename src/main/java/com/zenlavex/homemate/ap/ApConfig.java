/*
 * Drives AP-mode Wi-Fi setup of a device over the shared ApTcpClient connection. scanWifi connects
 * on SOCKET_PORT in a new thread, registers this object as a listener and sends a scan request.
 * setWifi later sends ssid and password over the same connection and arms a 10-second TIME_OUT.
 * onReceive parses each reply, reads cmd and hands the Gson-mapped entity to onScanWifi or
 * onSetWifi, and a set-wifi reply cancels the pending timeout. timeOut runs on mHandler's thread,
 * while the two result callbacks run on whichever thread calls onReceive.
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
 * AP模式设置设备的基类
 *
 */
public abstract class ApConfig implements ApTcpClient.OnTcpClientListener {

    public final static String TAG = ApConfig.class.getSimpleName();
    public final static int TIME_OUT = 1;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs ApConfig. That thread needs a Looper, and timeOut() runs on it. Only TIME_OUT is
     * acted on.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case TIME_OUT:
                    timeOut();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取扫描wifi列表命令
     *
     * @return 扫描wifi命令数据
     */
    private byte[] getScanWifiMessage() {
        // The scan request carries only cmd and scanChannel. The method returns null if building
        // the JSON throws.
        byte[] message = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ApConstant.CMD, ApConstant.CMD_SCAN_WIFI);
            jsonObject.put(ApConstant.SCAN_CHANNEL, 0);
            MyLogger.sLog().d("getScanWifiMessage()-jsonObject:" + jsonObject.toString());
            message = ApTcpClient.getSendMessage(jsonObject.toString(), ApConstant.PROTOCOL_TYPE_PK);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return message;
    }

    /**
     * 设置wifi命令
     *
     * @param ssid     ssid
     * @param password 密码
     * @return 设置wifi命令数据
     */
    private byte[] getSetWifiMessage(String ssid, String password) {
        // The JSON holds cmd, ssid and password. The result is null if a JSONException occurs.
        byte[] message = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ApConstant.CMD, ApConstant.CMD_SET_WIFI);
            jsonObject.put(ApConstant.SSID, ssid);
            jsonObject.put(ApConstant.PASSWORD, password);
            MyLogger.sLog().d("getSetWifiMessage()-ssid:" + ssid);
            // Only the ssid is written to the debug log.
            message = ApTcpClient.getSendMessage(jsonObject.toString(), ApConstant.PROTOCOL_TYPE_PK);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return message;
    }

    @Override
    public void disConnect() {
        MyLogger.wulog().i("连接断了");
    }

    @Override
    public void onReceive(String msg) {
        // The reply is parsed twice: first as a JSONObject only to read cmd, then by Gson into the
        // entity class for that cmd. A reply without cmd throws JSONException and is only logged.
        try {
            JSONObject jsonObject = new JSONObject(msg);
            int cmd = jsonObject.getInt(ApConstant.CMD);
            Gson gson = new Gson();
            // Lenient mode lets Gson accept loosely formed JSON that a strict reader would reject.
            JsonReader reader = new JsonReader(new StringReader(msg));
            reader.setLenient(true);
            switch (cmd) {
                case ApConstant.CMD_SCAN_WIFI:
                    onScanWifi((EntityWifi) gson.fromJson(reader, EntityWifi.class));
                    break;
                case ApConstant.CMD_SET_WIFI:
                    // Removing the pending TIME_OUT before the callback keeps timeOut() from
                    // firing after the set-wifi reply has arrived.
                    mHandler.removeMessages(TIME_OUT);
                    onSetWifi((EntitySetWifiResult) gson.fromJson(reader, EntitySetWifiResult.class));
                    break;
                // Replies with any other cmd are ignored.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    public abstract void onScanWifi(EntityWifi entityWifi);

    public abstract void onSetWifi(EntitySetWifiResult ensetWifiResEntity);

    public abstract void timeOut();

    /**
     * 连接设备并扫描wifi列表
     *
     * @param ip ip
     */
    public void scanWifi(final String ip) {
        // The work runs on a new thread, so connecting and sending happen off the caller's thread.
        new Thread() {
            @Override
            public void run() {
                boolean isConnected = ApTcpClient.getInstance().connect(ip, ApConstant.SOCKET_PORT);
                MyLogger.wulog().i("isConnected:" + isConnected);
                // On a failed connect timeOut() is reported through the handler.
                if (!isConnected) {
                    MyLogger.wulog().i("与设备建立tcp连接失败");
                    mHandler.sendEmptyMessage(TIME_OUT);
                    return;
                }
                // The listener is registered before the request is sent, so the scan reply reaches
                // onReceive.
                if (ApTcpClient.getInstance() != null) {
                    ApTcpClient.getInstance().addOnReceiveMessageListener(ApConfig.this);
                    byte[] message = getScanWifiMessage();
                    ApTcpClient.getInstance().send(message);
                }
            }
        }.start();

    }


    /**
     * 设置设备要连接的wifi，超时未回复则回调timeOut
     */
    public void setWifi(final String ssid, final String password) {
        new Thread() {
            @Override
            public void run() {
                // Unlike scanWifi, this never calls connect, so it sends over whatever connection
                // ApTcpClient already holds.
                if (ApTcpClient.getInstance() != null) {
                    ApTcpClient.getInstance().addOnReceiveMessageListener(ApConfig.this);
                    byte[] message = getSetWifiMessage(ssid, password);
                    // The timeout is armed before sending, so even an immediate reply finds the
                    // message to remove. 10 * 1000 ms gives the device 10 seconds.
                    mHandler.sendEmptyMessageDelayed(TIME_OUT, 10 * 1000);
                    ApTcpClient.getInstance().send(message);
                }
            }
        }.start();
    }
}
