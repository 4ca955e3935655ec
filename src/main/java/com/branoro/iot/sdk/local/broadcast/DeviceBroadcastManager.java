/*
 * Runs the LAN device scan: while scanning, a HandlerThread repeatedly sends a UDP scan datagram
 * and a listener turns each reply into a DeviceScanResult for registered listeners. There are
 * three listener sets (normal, high-frequency guard, TCP net-config). The most urgent non-empty
 * set fixes the resend interval, and registering or removing a listener triggers an immediate
 * resend. startScanDevice and stopScanDevice create and tear down the thread, handler and UDP
 * listener together. Scan replies also feed the device ID, MAC, IP and SN into SstInitManager
 * before listeners see them.
 */
package com.branoro.iot.sdk.local.broadcast;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.branoro.iot.sdk.BleCommandPacket;
import com.branoro.iot.sdk.SdkLogger;
import com.branoro.iot.sdk.UdpDatagramManager;
import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.utils.MideaUtils;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.local.SstInitManager;

import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 设备广播收发管理类
 */
public class DeviceBroadcastManager {

    public static final DeviceBroadcastManager sInstance = new DeviceBroadcastManager();

    public static DeviceBroadcastManager getInstance() {
        return sInstance;
    }

    /**
     * 默认向小循广播发送端口
     */
    public static final int SEND_BROADCAST_PORT = 6445;

    /**
     * Debug setting: when set, scans go to this address instead of the LAN broadcast address and
     * port (tests point it at a device peer on 127.0.0.1).
     */
    public static volatile InetSocketAddress debugScanTarget;

    /**
     * 默认从小循广播接收端口, 老版本固件使用
     */
    public static final int RECEIVE_BROADCAST_PORT = 7083;

    /**
     * 默认从小循广播接收端口, 新版本固件使用
     */
    public static final int RECEIVE_BROADCAST_NEW_PORT = 15000;

    public static final int MSG_SEND_BROADCAST = 1;
    /**
     * Resend intervals in milliseconds: 1 s when a net-config or guard listener is present, 60 s
     * with only normal listeners, 120 s with none.
     */
    public static final int MIN_SEND_BROADCAST_INTERVAL = 1000;
    public static final int MAX_SEND_BROADCAST_INTERVAL = 2 * 60 * 1000;
    public static final int MID_SEND_BROADCAST_INTERVAL = 60 * 1000;
    public static final int MIN_SEND_TCP_NET_CONFIG_INTERVAL = 1000;


    /**
     * Put in each outgoing datagram as its response timeout, 10 s, after conversion by
     * Util.intToBytes.
     */
    public static final int BROADCAST_RESPONSE_TIME_OUT = 10 * 1000;

    public Context mContext;

    public HandlerThread mScanThread;
    public volatile Handler mScanHandler = null;

    /**
     * 当前是否正处于扫描设备状态
     */
    public volatile boolean mScanning = false;

    /**
     * Monitor whether the local udp broadcast port receives udp broadcasts.
     */
    public final UdpDatagramManager.PacketListener mMulticastDataReceiver = new UdpDatagramManager.PacketListener() {

        @Override
        public void onPacket(DatagramPacket packet) {
            // Drops the reply unless it parses as a WifiDatagram of one of the accepted message
            // types. The 0x92 check comes before the type whitelist, so 0x92 is dropped even
            // though similar values pass.
            if (packet == null) {
                return;
            }
            byte[] udpDatagramData = packet.getData();
            SdkLogger.debug("Receive broadcast:" + Util.bytesToHexString(udpDatagramData));
            SdkLogger.info("APConfig", "onReceiveUDPData ：" + Util.bytesToHexString(udpDatagramData));
            // 广播接收的数据
            byte[] wifiDatagramBytes = WifiDatagram.repairData(udpDatagramData);
            WifiDatagram recvDatagram = WifiDatagram.parseDataBytes(wifiDatagramBytes);
            if (recvDatagram == null) {
                return;
            }
            // 筛选广播回复数据，剔除其他命令回复报文
            if (recvDatagram.getMsgType() == (0xff & 0x92)) {
                return;
            }
            if (recvDatagram.getMsgType() != (short) 0x807A
                    && recvDatagram.getMsgType() != (short) 0x8092
                    && recvDatagram.getMsgType() != 0x7A) {
                return;
            }
            byte[] responseData = recvDatagram.getBody();
            SdkLogger.info("Receive broadcast body:" + Util.bytesToHexString(responseData));

            // 解析广播数据
            DeviceScanResult scanResult = DeviceScanResult.parseDataBytes(responseData);
            SdkLogger.info("APConfig", "scanResult= " + scanResult);
            if (scanResult == null) {
                return;
            }
            // Converts the datagram's device ID from hex bytes to a decimal string before it is
            // stored or reported.
            scanResult.setDeviceID(Util.hexToDecString(Util.bytesToHexString(recvDatagram.getDevID())));
            // 传入从广播获取的IP及mac
            SstInitManager.getInstance().initDeviceIdMacIp(
                    scanResult.getDeviceID(),
                    Util.bytesToHexString(scanResult.getDeviceMAC()),
                    scanResult.getDeviceIP(),
                    scanResult.getDeviceSN());

            // Fills in a missing device type (zero) from an SSID longer than 8 characters. A
            // "0x"-prefixed hex type is reduced to bytes and its first byte is used.
            if (scanResult.getDeviceType() == 0 && scanResult.getDeviceSSID() != null && scanResult.getDeviceSSID().length() > 8) {
                String deviceType = MideaUtils.getDeviceTypeFromSSID(scanResult.getDeviceSSID());
                if (deviceType != null) {
                    byte[] type = Util.hexStringToBytes(deviceType.replace("0x", ""));
                    if (null != type) {
                        scanResult.setDeviceType(type[0]);
                    }
                }
            }

            SdkLogger.info("Receive broadcast result:" + scanResult.toString());
            // While any net-config listener is registered, results go only to those listeners.
            // Normal and guard listeners get nothing until the set empties.
            if (mTCPNetConfigSet.size() > 0) {
                for (DeviceScanListener listener : mTCPNetConfigSet) {
                    listener.onScanResult(scanResult);
                }
                return;
            }

            // Guard listeners are also in this set, so they are reached here. Copy-on-write sets
            // allow listeners to unregister during iteration.
            for (DeviceScanListener listener : mDevBCReceiverSet) {
                listener.onScanResult(scanResult);
            }
        }
    };

    public final Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Reject all messages when not scanning
            if (!mScanning) {
                // Returning true after a stop swallows any message already queued, so no broadcast
                // goes out after stopScanDevice.
                return true;
            }
            switch (msg.what) {
                case MSG_SEND_BROADCAST:
                    sendScanBroadcast();
                    SdkLogger.info("Send next scan device broadcast.........." + mSendBroadcastInterval);
                    // Reads the volatile handler once, because stopScanDevice may set it to null
                    // from another thread. removeMessages keeps a single pending send, so resets
                    // never stack up timers.
                    Handler scanHandler = mScanHandler;
                    if (scanHandler != null) {
                        scanHandler.removeMessages(MSG_SEND_BROADCAST);
                        scanHandler.sendEmptyMessageDelayed(MSG_SEND_BROADCAST, mSendBroadcastInterval);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    public final Set<DeviceScanListener> mDevBCReceiverSet = new CopyOnWriteArraySet<DeviceScanListener>();

    public final Set<DeviceScanListener> mHighFrequencyGuardSet = new CopyOnWriteArraySet<DeviceScanListener>();

    public final Set<DeviceScanListener> mTCPNetConfigSet = new CopyOnWriteArraySet<DeviceScanListener>();

    /**
     * Starts at the slowest rate until a listener registers. The handler reads it each time it
     * reschedules.
     */
    public volatile int mSendBroadcastInterval = MAX_SEND_BROADCAST_INTERVAL;

    public final UdpDatagramManager mUDPDatagramManager = new UdpDatagramManager();

    /**
     * 注册设备大循环广播回复监听.
     * 大循环时间间隔会动态调整
     *
     * @param receiver 广播回复监听
     */
    public synchronized void registerDeviceBroadcastReceiver(DeviceScanListener receiver) {
        if (receiver != null) {
            // Adding an existing listener again has no effect on the set, but the interval is
            // still reset and a broadcast still goes out at once.
            mDevBCReceiverSet.add(receiver);
            resetBroadcastInterval();
        }
    }

    /**
     * 以高频模式注册设备广播监听
     *
     * @param receiver 广播回复监听
     */
    public synchronized void registerDeviceBroadcastReceiverAsHFGuard(DeviceScanListener receiver) {
        if (receiver != null) {
            // A guard listener is added to both sets. It receives results through the normal set,
            // and its presence in the guard set drives the 1 s interval.
            mDevBCReceiverSet.add(receiver);
            mHighFrequencyGuardSet.add(receiver);

            resetBroadcastInterval();
        }
    }


    public synchronized void registerDeviceBroadcastReceiverAsTCPNetConfig(DeviceScanListener receiver) {
        if (receiver != null) {
            mTCPNetConfigSet.add(receiver);
            resetBroadcastInterval();
        }
    }


    /**
     * 重置广播时间间隔
     */
    private void resetBroadcastInterval() {

        // The order sets the priority: for example, one normal listener plus one guard gives 1000
        // ms, and a normal listener alone gives 60000 ms.
        if (mTCPNetConfigSet.size() > 0) {
            mSendBroadcastInterval = MIN_SEND_BROADCAST_INTERVAL;

        } else if (mHighFrequencyGuardSet.size() > 0) {
            mSendBroadcastInterval = MIN_SEND_BROADCAST_INTERVAL;

        } else if (mDevBCReceiverSet.size() > 0) {
            mSendBroadcastInterval = MID_SEND_BROADCAST_INTERVAL;

        } else {
            mSendBroadcastInterval = MAX_SEND_BROADCAST_INTERVAL;
        }

        // When a scan is running, an immediate send replaces the pending one, and the handler then
        // reschedules using the new interval.
        if (mScanHandler != null) {

            mScanHandler.removeMessages(MSG_SEND_BROADCAST);
            mScanHandler.sendEmptyMessage(MSG_SEND_BROADCAST);
        }
    }

    /**
     * 设置发送广播的时间间隔
     *
     * @param interval :duration , unit: ms
     */
    private synchronized void setBroadcastInterval(int interval) {

        SdkLogger.info("setBroadcastInterval: " + interval);

        // Clamps to 1000..60000 ms: 500 becomes 1000, 90000 becomes 60000, 30000 stays the same.
        if (interval <= MIN_SEND_BROADCAST_INTERVAL) {

            interval = MIN_SEND_BROADCAST_INTERVAL;

        } else if (interval >= MID_SEND_BROADCAST_INTERVAL) {

            interval = MID_SEND_BROADCAST_INTERVAL;
        }

        mSendBroadcastInterval = interval;
    }

    /**
     * 移除设备广播回复监听
     *
     * @param receiver 广播回复监听
     */
    public synchronized void removeDeviceBroadcastReceiver(DeviceScanListener receiver) {
        if (receiver != null) {
            // Removes the listener from all three sets, so it does not matter which register
            // method added it.
            mDevBCReceiverSet.remove(receiver);
            mHighFrequencyGuardSet.remove(receiver);
            mTCPNetConfigSet.remove(receiver);
            resetBroadcastInterval();
        }
    }

    public synchronized void startListenReceivePort() {
        SdkLogger.info("APConfig", "startListenReceivePort");

        // Listens on both the old and the new reply ports. A failed listen on one port is not
        // logged and does not stop the other.
        if (mUDPDatagramManager.listenPort(RECEIVE_BROADCAST_PORT, mMulticastDataReceiver)) {
            SdkLogger.debug("Register old broadcast receive port success");
            SdkLogger.info("APConfig", "Register old broadcast receive port success");
        }
        if (mUDPDatagramManager.listenPort(RECEIVE_BROADCAST_NEW_PORT, mMulticastDataReceiver)) {
            SdkLogger.debug("Register new broadcast receive port success");
            SdkLogger.info("APConfig", "Register new broadcast receive port success");
        }
    }

    public synchronized void startScanDevice(Context context) {
        startScanDevice(context, false);
    }

    /**
     * 启动设备扫描
     */
    public synchronized void startScanDevice(Context context, boolean isNetConfig) {
        SdkLogger.info("--->Config ap startScanDevice, isNetConfig:" + isNetConfig);
        SdkLogger.info("udpDatagramManager", "startScanDevice isNetConfig=" + isNetConfig + " mScanning=" + mScanning);
        // Each start creates a fresh HandlerThread and handler, and sends the first broadcast at
        // once. mScanning is set only after the handler exists, so the callback sees a usable
        // handler.
        if (!mScanning) {//如果没有扫描，则先启动扫描线程。
            SdkLogger.debug("udpDatagramManager", "新的扫描");
            mContext = context.getApplicationContext();
            mScanThread = new HandlerThread("ScanDeviceThread");
            mScanThread.start();
            mScanHandler = new Handler(mScanThread.getLooper(), mHandlerCallback);
            mUDPDatagramManager.addListener(mMulticastDataReceiver);
            mScanning = true;

            mScanHandler.removeMessages(MSG_SEND_BROADCAST);
            mScanHandler.sendEmptyMessage(MSG_SEND_BROADCAST);
        } else {//如果已经开始了
            SdkLogger.debug("udpDatagramManager", "已经在扫了");
            // if net config, skip interval, immediately sendUDP Datagram
            if (isNetConfig) {
                mScanHandler.removeMessages(MSG_SEND_BROADCAST);
                mScanHandler.sendEmptyMessage(MSG_SEND_BROADCAST);
            }
        }
    }

    /**
     * 停止监听接收端口
     */
    public synchronized void stopListenReceivePort() {
        SdkLogger.info("APConfig", "stopListenReceivePort");
        mUDPDatagramManager.removeListener(RECEIVE_BROADCAST_PORT, mMulticastDataReceiver);
        mUDPDatagramManager.removeListener(RECEIVE_BROADCAST_NEW_PORT, mMulticastDataReceiver);
    }

    /**
     * 停止设备扫描
     */
    public synchronized void stopScanDevice() {
        SdkLogger.info("APConfig", "stopScanDevice  mScanning=" + mScanning);
        if (mScanning) {// 只有开始了才可以停止
            // Cleared first, so any message still delivered is dropped by the handler callback.
            // The UDP manager is closed and the thread quit, and a later start builds new ones.
            mScanning = false;
            stopListenReceivePort();
            mUDPDatagramManager.close();
            mScanHandler.removeMessages(MSG_SEND_BROADCAST);
            mScanThread.interrupt();
            mScanThread.quit();
            mScanHandler = null;
        }
    }

    public int getSendPort() {
        return mUDPDatagramManager.getLocalPort();
    }

    /**
     * 发送当前搜索的指令
     */
    private void sendScanBroadcast() {
        try {
            DatagramPacket broadcastDatagramPacket = getBroadcastDatagramPacket();
            boolean isSend = mUDPDatagramManager.sendPacket(broadcastDatagramPacket, false);
            if (!isSend) {
                SdkLogger.info("--->Config ap sendDatagram fail");
                // Retries up to 10 times, 100 ms apart. This blocks the scan thread for up to
                // about 1 s, which pushes back rescheduling of the next broadcast.
                for (int i = 1; i <= 10; i++) {
                    Thread.sleep(100);
                    if (mUDPDatagramManager.sendPacket(broadcastDatagramPacket, false)) {
                        SdkLogger.info("--->Config ap sendDatagram retry success time:" + i);
                        break;
                    } else {
                        SdkLogger.info("--->Config ap sendDatagram retry fail times:" + i);
                    }
                }
            } else {
                SdkLogger.info("APConfig", "sendScanBroadcast success");
                SdkLogger.info("--->Config ap sendDatagram success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 生成广播数据报文
     *
     * @return DatagramPacket
     * @throws SocketException the socket exception
     */
    private DatagramPacket getBroadcastDatagramPacket() throws SocketException, UnknownHostException {
        BleCommandPacket bleCommandPacket = new BleCommandPacket();
        byte[] commandBytes = bleCommandPacket.toBytes();
        // Wraps the serialized BleCommandPacket in a WifiDatagram of message type 0x0092. A null
        // datagram becomes an IllegalArgumentException, which sendScanBroadcast catches and
        // prints.
        WifiDatagram wifiDatagram = WifiDatagram.buildDatagram(commandBytes, (short) 0x0092,
                0, "000000000000", true, true);
        if (wifiDatagram == null) {
            throw new IllegalArgumentException("Create broadcast datagram parse failed!");
        }
        wifiDatagram.setRespTimeout(Util.intToBytes(BROADCAST_RESPONSE_TIME_OUT));
        byte[] datagramData = wifiDatagram.toBytes();
        SdkLogger.info("--->Config ap sendDatagram data:" + Util.bytesToHexString(datagramData));
        // The volatile field is read into a local once, so the address and port come from the same
        // target even if another thread changes the field.
        InetSocketAddress target = debugScanTarget;
        if (target != null) {
            return UdpDatagramManager.buildPacket(datagramData, target.getAddress(), target.getPort());
        }
        return UdpDatagramManager.buildPacket(datagramData, UdpDatagramManager.getBroadcastInetAddress(mContext), SEND_BROADCAST_PORT);
    }

    private String getDecDeviceID(String devID) {
        // Only a 12-character ID is treated as hex and converted to decimal. Any other length is
        // returned as it is.
        if (devID.length() == 12) {
            return Util.hexToDecString(devID);
        } else {
            return devID;
        }
    }

    public interface DeviceScanListener {
        /**
         * 扫描结果回调，每次返回1个设备的扫描结果
         *
         * @param scanResult 扫描结果
         */
        void onScanResult(DeviceScanResult scanResult);
    }
}
