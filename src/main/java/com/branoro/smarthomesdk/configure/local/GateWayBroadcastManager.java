/*
 * Discovers gateways on the local network, using the same round structure as
 * DeviceBroadcastManager but with its own ports and a 1000 ms interval. startScanGwDevice builds a
 * HandlerThread and handler, registers mMulticastDataReceiver for port 55771 and the send port,
 * and queues the first round. Each round notifies listeners, sends the scan packet four times and
 * reschedules itself while mScanning is true. Replies are not parsed: each packet is decoded to a
 * String and handed to every listener. stopScanDevice clears the flag, unregisters the receiver
 * and ends the thread.
 */
package com.branoro.smarthomesdk.configure.local;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.branoro.smarthomesdk.base.SDKContext;
import com.branoro.smarthomesdk.configure.MSmartEventCenter;
import com.branoro.smarthomesdk.configure.device.Command;
import com.branoro.smarthomesdk.configure.device.WifiDatagram;
import com.branoro.smarthomesdk.configure.event.EventCode;
import com.branoro.smarthomesdk.configure.event.MSmartEvent;
import com.branoro.smarthomesdk.configure.local.request.DeviceScanRequest;
import com.branoro.smarthomesdk.utils.DeviceUtils;
import com.branoro.iot.sdk.common.utils.Util;

import java.net.DatagramPacket;
import java.net.UnknownHostException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import app.smart.core.util.log.Logger2;

/**
 * 网关扫描操作类
 * 采用广播方式扫描设备、监听设备广播数据
 */

public class GateWayBroadcastManager {
    /**
     * 发送广播的端口号
     */
    public static final int SEND_BROADCAST_PORT = 55770;
    /**
     * 接收广播的端口号
     */
    public static final int RECEIVE_BROADCAST_PORT = 55771;
    /**
     * 默认的广播IP地址（所有人）
     */
    public static final String DEFAULT_BROADCAST_IP = "255.255.255.255";

    /**
     * 扫描发送广播间隔，以毫秒为单位（表示每隔1秒钟的时间对局域网内的设备扫描一次）
     */
    public static final int DEFAULT_SEND_BROADCAST_INTERVAL = 1000;

    /**
     * 设备结果响应超时时间，单位为毫秒，表示的是设备最长端多长时间对发送广播进行消息应答
     */
    public static final int BROADCAST_RESPONSE_TIME_OUT = 10000;

    public static final String TAG = GateWayBroadcastManager.class.getSimpleName();

    /**
     * This is volatile because the scan thread reads it without the manager's lock. It is set only
     * after the handler exists.
     */
    public volatile boolean mScanning;
    public Set<DeviceBroadcastListener> mDeviceBroadcastListenerSet = new CopyOnWriteArraySet<>();
    public static final GateWayBroadcastManager sInstance = new GateWayBroadcastManager();

    public HandlerThread mScanThread;
    public Handler mScanHandler;
    public static final int MSG_SEND_BROADCAST = 0x01;
    /**
     * The interval is reset to 1000 ms on each fresh start. Added to about 2000 ms of sleeps per
     * round, a round begins roughly every 3 seconds.
     */
    public int mSendBroadcastInterval = DEFAULT_SEND_BROADCAST_INTERVAL;

    public static GateWayBroadcastManager getInstance() {
        return sInstance;
    }


    /**
     * 监听局域网设备广播通知事件对象
     */
    public interface DeviceBroadcastListener {

        /**
         * 收到局域网设备的广播数据
         */
        void onReceiveDevice(String deviceInfoStr);

        /**
         * 开始一轮扫描
         */
        void onScanStart();

        /**
         * 完成一轮扫描
         */
        void onScanComplete();
    }


    /**
     * 注册设备广播接收监听对象
     */
    public boolean registerDeviceBroadcastListener(DeviceBroadcastListener listener) {
        // A null listener is refused with false, and a listener that is already present also gets
        // false from the set.
        if (null != listener) {
            return mDeviceBroadcastListenerSet.add(listener);

        }
        return false;
    }

    /**
     * 移除设备广播接收监听对象
     */
    public boolean removeDeviceBroadcastListener(DeviceBroadcastListener listener) {
        if (null != listener) {
            return mDeviceBroadcastListenerSet.remove(listener);

        }
        return false;
    }

    /**
     * 启动发现设备的进程
     */
    public synchronized void startScanGwDevice() {
        // Setup happens only when not already scanning; later calls just force an immediate round.
        if (!mScanning) {
            mScanThread = new HandlerThread("ScanDeviceThread");
            mScanThread.start();
            mScanHandler = new Handler(mScanThread.getLooper(), mHandlerCallback);
            // The registration result is ignored, so a bind failure here raises no
            // EVENT_CODE_PORT_BIND_FAILED event.
            UDPDatagramManager.getInstance().registerUDPDataReceiver(RECEIVE_BROADCAST_PORT, mMulticastDataReceiver);
            UDPDatagramManager.getInstance().registerSendPortDataReceiver(mMulticastDataReceiver);

            // The send port is published through MSmartEventCenter as an EVENT_CODE_UDP_PORT
            // event, with the port under the Bundle key "port".
            int port = UDPDatagramManager.getInstance().getSendPort();
            Bundle extra = new Bundle();
            extra.putInt("port", port);
            MSmartEvent msSmartEvent = new MSmartEvent(EventCode.EVENT_CODE_UDP_PORT, "upd port:" + port, extra);
            MSmartEventCenter.getInstance().dispatchSDKEvent(msSmartEvent);

            mSendBroadcastInterval = DEFAULT_SEND_BROADCAST_INTERVAL;
            mScanning = true;
        }
        // Removing pending messages before sending one makes the next round start at once instead
        // of after the delay.
        mScanHandler.removeMessages(MSG_SEND_BROADCAST);
        mScanHandler.sendEmptyMessage(MSG_SEND_BROADCAST);
    }

    /**
     * 停止发现设备的进程
     */
    public synchronized void stopScanDevice() {
        if (mScanning) {
            // The flag is cleared first so that a running round does not reschedule after
            // teardown.
            mScanning = false;
            UDPDatagramManager.getInstance().removeUDPDataReceiver(RECEIVE_BROADCAST_PORT, mMulticastDataReceiver);
            // closeSendUDPPort acts on the UDPDatagramManager singleton, the same one
            // DeviceBroadcastManager uses.
            UDPDatagramManager.getInstance().closeSendUDPPort();
            // The interrupt ends a sleep in sendScanBroadcast early, and that call then returns
            // false.
            mScanThread.interrupt();
            mScanThread.quit();
            mScanHandler = null;
        }
    }

    /**
     * 构建一个UDP组播数据接收器对象
     */
    public final UDPDatagramManager.UDPDataReceiver mMulticastDataReceiver = new UDPDatagramManager.UDPDataReceiver() {
        @Override
        public void onReceiveUDPData(DatagramPacket dp) {

            if (null != dp) {
                // No message type is checked, so every non-null packet reaches the listeners as
                // text.
                byte[] dataBytes = dp.getData();
                // Decodes only the packet's bytes with the platform charset.
                String deviceReport = new String(dataBytes, dp.getOffset(), dp.getLength());
                for (DeviceBroadcastListener deviceBroadcastListener : mDeviceBroadcastListenerSet) {
                    deviceBroadcastListener.onReceiveDevice(deviceReport);
                }

            } else {
                // Only a null packet reaches this branch.
                Logger2.tag(TAG).debug("not broad cast!");
            }
        }
    };

    public final Handler.Callback mHandlerCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // After stop, queued messages are consumed without sending.
            if (mScanning) {
                switch (msg.what) {
                    case MSG_SEND_BROADCAST:
                        //通知扫描开始
                        notifyScanStart();
                        //发送广播数据
                        sendScanBroadcast();
                        //通知本轮扫描结束
                        notifyScanComplete();
                        // The field is copied to a local before the null check because
                        // stopScanDevice may null it from another thread. This path takes no lock
                        // and does not check for a message that is already pending.
                        Handler scanHandler = mScanHandler;
                        if (null != scanHandler) {
                            scanHandler.sendEmptyMessageDelayed(MSG_SEND_BROADCAST, mSendBroadcastInterval);
                        }
                        break;
                }
            }
            // Returning true tells Handler that the message is handled.
            return true;
        }
    };

    /**
     * 发送广播数据
     *
     * @return 返回true 表示发送成功，否则发送失败
     */
    private boolean sendScanBroadcast() {
        // The method returns false on an interrupt or an unresolvable broadcast address. An
        // IllegalArgumentException from getBroadcastDatagramPacket is not caught here.
        boolean ret = false;
        try {
            DatagramPacket dp = getBroadcastDatagramPacket();
            // Four sends of one packet, with gaps of 200, 400, 600 and 800 ms, hold the scan
            // thread for about 2000 ms.
            UDPDatagramManager.getInstance().sendDatagram(dp, false);
            TimeUnit.MILLISECONDS.sleep(200);
            UDPDatagramManager.getInstance().sendDatagram(dp, false);
            TimeUnit.MILLISECONDS.sleep(400);
            UDPDatagramManager.getInstance().sendDatagram(dp, false);
            TimeUnit.MILLISECONDS.sleep(600);
            UDPDatagramManager.getInstance().sendDatagram(dp, false);
            TimeUnit.MILLISECONDS.sleep(800);

            ret = true;
        } catch (InterruptedException | UnknownHostException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 获取广播数据包对象
     */
    private DatagramPacket getBroadcastDatagramPacket() throws UnknownHostException {
        DeviceScanRequest deviceScanRequest = new DeviceScanRequest();
        byte[] body = deviceScanRequest.toBytes();

        // The request, command and header arguments match the device scan; only the target port
        // differs.
        WifiDatagram wifiDatagram = WifiDatagram.buildDatagram(body, Command.WifiCommand.COMMAND_SEARCH_DEVICE_BROADCAST,
                0, DeviceUtils.createDeviceId(null, null), true, true);
        if (null != wifiDatagram) {
            //重置当前应答数据包的超时时间
            wifiDatagram.setRespTimeout(Util.intToBytes(BROADCAST_RESPONSE_TIME_OUT));
            // The datagram is serialised after the 10000 ms response timeout is set, so the
            // timeout is part of the bytes sent.
            byte[] dataBytes = wifiDatagram.toBytes();
            //构建数据包
            DatagramPacket dp = UDPDatagramManager.createDatagramPacket(dataBytes, UDPDatagramManager.getBroadcastAddress(SDKContext.getInstance().getContext()), SEND_BROADCAST_PORT);
            return dp;
        } else {
            // If buildDatagram returns null, the round ends with an IllegalArgumentException that
            // has an empty message.
            throw new IllegalArgumentException("");
        }
    }

    /**
     * 通知所有设备广播数据监听者，开始扫描设备
     */
    private void notifyScanStart() {
        // The copy-on-write set iterates a snapshot, so callbacks may add or remove listeners
        // while this loop runs.
        for (DeviceBroadcastListener deviceBroadcastListener : mDeviceBroadcastListenerSet) {
            deviceBroadcastListener.onScanStart();
        }
    }

    /**
     * 完成一轮设备扫描，通知所有扫描数据监听者
     */
    private void notifyScanComplete() {
        // This runs after the sends finish or stop early.
        for (DeviceBroadcastListener deviceBroadcastListener : mDeviceBroadcastListenerSet) {
            deviceBroadcastListener.onScanComplete();
        }
    }
}
