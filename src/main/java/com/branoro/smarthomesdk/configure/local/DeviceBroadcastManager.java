/*
 * Discovers devices on the local network. A singleton repeatedly broadcasts a scan request over
 * UDP from its own HandlerThread and turns replies into DeviceScanResult callbacks; replies can
 * arrive on two listening ports and on the send port. startScanDevice creates the thread and
 * handler, registers mMulticastDataReceiver with UDPDatagramManager and queues the first round.
 * Each round in mHandlerCallback notifies listeners, sends the packet four times and reschedules
 * itself while mScanning is true. stopScanDevice clears that flag, unregisters the receiver and
 * ends the thread.
 */
package com.branoro.smarthomesdk.configure.local;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.branoro.smarthomesdk.base.SDKContext;
import com.branoro.smarthomesdk.configure.MSmartEventCenter;
import com.branoro.smarthomesdk.configure.device.Command;
import com.branoro.smarthomesdk.configure.device.DeviceScanResult;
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
 * 设备扫描操作类
 * 采用广播方式扫描设备、监听设备广播数据
 */

public class DeviceBroadcastManager {
    /**
     * 发送广播的端口号
     */
    public static final int SEND_BROADCAST_PORT = 6445;
    /**
     * 接收广播的端口号
     */
    public static final int RECEIVE_BROADCAST_PORT = 7083;

    /**
     * This is a second listening port. startScanDevice registers on it too, but the result of that
     * registration is not checked and raises no bind-failure event.
     */
    public static final int RECEIVE_BROADCAST_NEW_PORT = 15000;
    /**
     * 默认的广播IP地址（所有人）
     */
    public static final String DEFAULT_BROADCAST_IP = "255.255.255.255";

    /**
     * 扫描发送广播间隔，以毫秒为单位（表示每隔2秒钟的时间对局域网内的设备扫描一次）
     */
    public static final int DEFAULT_SEND_BROADCAST_INTERVAL = 2000;

    /**
     * 设备结果响应超时时间，单位为毫秒，表示的是设备最长端多长时间对发送广播进行消息应答
     */
    public static final int BROADCAST_RESPONSE_TIME_OUT = 10000;

    public static final String TAG = DeviceBroadcastManager.class.getSimpleName();

    /**
     * The scan thread reads this without the lock, so it is volatile. startScanDevice sets it to
     * true only after the thread and handler exist, and stopScanDevice clears it first so a
     * running round stops rescheduling.
     */
    public volatile boolean mScanning;
    /**
     * Because this is a set, adding a listener that is already present returns false, and that
     * listener still gets each callback once.
     */
    public Set<DeviceBroadcastListener> mDeviceBroadcastListenerSet = new CopyOnWriteArraySet<>();
    public static final DeviceBroadcastManager sInstance = new DeviceBroadcastManager();

    /**
     * Both are recreated on every fresh start, and stopScanDevice nulls the handler, so they are
     * only valid while mScanning is true.
     */
    public HandlerThread mScanThread;
    public Handler mScanHandler;
    public static final int MSG_SEND_BROADCAST = 0x01;
    /**
     * This is the delay between the end of one round and the start of the next, reset to 2000 ms
     * on each fresh start. Added to the 2000 ms of sleeps inside sendScanBroadcast, a round starts
     * about every 4 seconds.
     */
    public int mSendBroadcastInterval = DEFAULT_SEND_BROADCAST_INTERVAL;

    public static DeviceBroadcastManager getInstance() {
        return sInstance;
    }

    /**
     * 监听局域网设备广播通知事件对象
     */
    public interface DeviceBroadcastListener {

        /**
         * 收到局域网设备的广播数据
         */
        void onReceiveDevice(DeviceScanResult deviceScanResult);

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
        // A null listener is refused and reported as false rather than stored.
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
    public synchronized void startScanDevice() {
        // Setup runs only on the first call. A repeated call while scanning skips it and only
        // forces an immediate round below.
        if (!mScanning) {
            mScanThread = new HandlerThread("ScanDeviceThread");
            mScanThread.start();
            mScanHandler = new Handler(mScanThread.getLooper(), mHandlerCallback);
            boolean ret = UDPDatagramManager.getInstance().registerUDPDataReceiver(RECEIVE_BROADCAST_PORT, mMulticastDataReceiver);
            Logger2.tag("DeviceBroadcastManager").info("startScanDevice ret:" + ret);
            // If binding the main receive port fails, the app is told through MSmartEventCenter,
            // but scanning still starts.
            if (!ret) {//upd bind failed
                MSmartEvent msSmartEvent = new MSmartEvent(EventCode.EVENT_CODE_PORT_BIND_FAILED, "upd port bind failed");
                MSmartEventCenter.getInstance().dispatchSDKEvent(msSmartEvent);
            }
            UDPDatagramManager.getInstance().registerUDPDataReceiver(RECEIVE_BROADCAST_NEW_PORT, mMulticastDataReceiver);
            UDPDatagramManager.getInstance().registerSendPortDataReceiver(mMulticastDataReceiver);

            // The local send port is published in an EVENT_CODE_UDP_PORT event whose Bundle holds
            // it under the key "port".
            int port = UDPDatagramManager.getInstance().getSendPort();
            Bundle extra = new Bundle();
            extra.putInt("port", port);
            MSmartEvent msSmartEvent = new MSmartEvent(EventCode.EVENT_CODE_UDP_PORT, "upd port:" + port, extra);
            MSmartEventCenter.getInstance().dispatchSDKEvent(msSmartEvent);

            mSendBroadcastInterval = DEFAULT_SEND_BROADCAST_INTERVAL;
            // The flag is set last, so the first queued message finds a fully built handler and a
            // true flag.
            mScanning = true;
        }

        // These checks run on every call, so restarting a scan also has UDPDatagramManager check
        // the sockets of both receive ports.
        UDPDatagramManager.getInstance().checkSocketStatus(RECEIVE_BROADCAST_PORT, mMulticastDataReceiver);
        UDPDatagramManager.getInstance().checkSocketStatus(RECEIVE_BROADCAST_NEW_PORT, mMulticastDataReceiver);
        // Removing any pending delayed message before sending one now keeps a single chain of
        // rounds and starts the next round at once.
        mScanHandler.removeMessages(MSG_SEND_BROADCAST);
        mScanHandler.sendEmptyMessage(MSG_SEND_BROADCAST);
    }

    /**
     * 停止发现设备的进程
     */
    public synchronized void stopScanDevice() {
        if (mScanning) {
            // The flag is cleared before teardown so that a round already running on the scan
            // thread skips rescheduling.
            mScanning = false;
            UDPDatagramManager.getInstance().removeUDPDataReceiver(RECEIVE_BROADCAST_PORT, mMulticastDataReceiver);
            UDPDatagramManager.getInstance().removeUDPDataReceiver(RECEIVE_BROADCAST_NEW_PORT, mMulticastDataReceiver);
            UDPDatagramManager.getInstance().closeSendUDPPort();
            // The interrupt cuts short a sleep inside sendScanBroadcast, and quit then ends the
            // thread's looper.
            mScanThread.interrupt();
            mScanThread.quit();
            // The handler is nulled under the same lock that the scan callback takes before
            // rescheduling, so no new round is queued after stop.
            mScanHandler = null;
        }
    }

    /**
     * 构建一个UDP组播数据接收器对象
     */
    public final UDPDatagramManager.UDPDataReceiver mMulticastDataReceiver = new UDPDatagramManager.UDPDataReceiver() {
        @Override
        public void onReceiveUDPData(DatagramPacket dp) {

             /* 在这里，我们提早维护设备的ip与devId的映射关系，方便后续使用*/
            if (null != dp) {
                // The packet's backing array is parsed as a WifiDatagram. A null result is logged
                // and then dropped by the next check.
                byte[] dataBytes = dp.getData();
                WifiDatagram wifiDatagram = WifiDatagram.parseDataBytes(dataBytes);
                if (wifiDatagram == null) {
                    Logger2.tag(TAG).error("wifiDatagram == null");
                }
                // Message type 146 is dropped silently. Only the three types tested next are
                // parsed as scan results, and any other type is just logged.
                if (wifiDatagram == null ||  wifiDatagram.getMsgType() == 146) {
                    return;
                }
                if (wifiDatagram.getMsgType() == -32646 || wifiDatagram.getMsgType() == -32622 || wifiDatagram.getMsgType() == 122) {
                    byte[] body = wifiDatagram.getBody();
                    DeviceScanResult deviceScanResult = DeviceScanResult.parseDataBytes(body);
                    // If the body does not parse into a DeviceScanResult, it is dropped without a
                    // log entry and no listener is called.
                    if (deviceScanResult != null) {
                        // The device ID comes from the datagram header, not the body. It is set
                        // first so that the ID, the MAC as hex text, the IP and the SN reach
                        // SstInitManager together; SstInitManager skips the mapping when the MAC
                        // text is empty.
                        deviceScanResult.setDeviceID(wifiDatagram.getDevID());
                        SstInitManager.getInstance().initDeviceIdMacIp(deviceScanResult.getDeviceID(),
                                Util.bytesToHexString(deviceScanResult.getDeviceMAC()),
                                deviceScanResult.getDeviceIP(), deviceScanResult.getDeviceSN());

                        //回调给监听者
                        for (DeviceBroadcastListener deviceBroadcastListener : mDeviceBroadcastListenerSet) {
                            deviceBroadcastListener.onReceiveDevice(deviceScanResult);
                        }
                    }
                } else {
                    Logger2.tag(TAG).debug("not broad cast!");
                }
            }
        }
    };

    public final Handler.Callback mHandlerCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after stopScanDevice has cleared the flag are consumed without
            // sending or rescheduling.
            if (mScanning) {
                switch (msg.what) {
                    case MSG_SEND_BROADCAST:
                        //通知扫描开始
                        notifyScanStart();
                        //发送广播数据
                        sendScanBroadcast();
                        //通知本轮扫描结束
                        notifyScanComplete();
                        // The manager's lock serialises this check with stopScanDevice. The
                        // hasMessages test avoids a second pending message if startScanDevice
                        // queued one during this round.
                        synchronized (DeviceBroadcastManager.this) {
                            if (null != mScanHandler && !mScanHandler.hasMessages(MSG_SEND_BROADCAST)) {
                                mScanHandler.sendEmptyMessageDelayed(MSG_SEND_BROADCAST, mSendBroadcastInterval);
                            }
                        }
                        break;
                }
            }
            // Returning true marks the message as handled, so Handler's own handleMessage is not
            // called.
            return true;
        }
    };

    /**
     * 发送广播数据
     *
     * @return 返回true 表示发送成功，否则发送失败
     */
    private boolean sendScanBroadcast() {
        // The method returns false if the thread is interrupted, for example by stopScanDevice, or
        // if the broadcast address cannot be resolved. An IllegalArgumentException from
        // getBroadcastDatagramPacket is not caught here.
        boolean ret = false;
        try {
            // One packet is built and sent four times, with gaps of 200, 400, 600 and 800 ms. Each
            // call therefore holds the scan thread for about 2000 ms.
            DatagramPacket dp = getBroadcastDatagramPacket();
            //发送第一次
            UDPDatagramManager.getInstance().sendDatagram(dp, false);
            TimeUnit.MILLISECONDS.sleep(200);
            //发送第二次
            UDPDatagramManager.getInstance().sendDatagram(dp, false);
            TimeUnit.MILLISECONDS.sleep(400);
            //发送第三次
            UDPDatagramManager.getInstance().sendDatagram(dp, false);
            TimeUnit.MILLISECONDS.sleep(600);
            //发送第四次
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

        // The request goes out with the search-broadcast command and a device ID from
        // DeviceUtils.createDeviceId(null, null).
        WifiDatagram wifiDatagram = WifiDatagram.buildDatagram(body, Command.WifiCommand.COMMAND_SEARCH_DEVICE_BROADCAST,
                0, DeviceUtils.createDeviceId(null, null), true, true);
        if (null != wifiDatagram) {
            //重置当前应答数据包的超时时间
            wifiDatagram.setRespTimeout(Util.intToBytes(BROADCAST_RESPONSE_TIME_OUT));
            // The datagram is serialised after its response timeout is replaced, so the 10000 ms
            // value is in the bytes that are sent.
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
        // Iterating the copy-on-write set walks a snapshot, so a listener that registers or
        // unregisters inside a callback does not disturb this loop.
        for (DeviceBroadcastListener deviceBroadcastListener : mDeviceBroadcastListenerSet) {
            deviceBroadcastListener.onScanStart();
        }
    }

    /**
     * 完成一轮设备扫描，通知所有扫描数据监听者
     */
    private void notifyScanComplete() {
        // This is called after the four sends, about 2000 ms after onScanStart unless sending
        // ended early.
        for (DeviceBroadcastListener deviceBroadcastListener : mDeviceBroadcastListenerSet) {
            deviceBroadcastListener.onScanComplete();
        }
    }
}
