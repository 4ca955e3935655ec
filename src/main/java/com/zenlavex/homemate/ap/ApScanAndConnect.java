/*
 * Brings the phone onto a device's AP-mode Wi-Fi hotspot and reports progress through abstract
 * callbacks on the handler's thread. start forgets any saved network for the default SSID,
 * registers a network-change receiver, arms a 30-second timeout and runs scanAndConnect, a worker
 * thread that scans by SSID or the given bssid and asks ApWifiHelper to join the match. Each Wi-Fi
 * CONNECTED broadcast reaches isConnected through handleMessage: if the target hotspot is joined,
 * it clears all pending messages, unregisters the receiver and calls onConnected; otherwise
 * scanning resumes. Attempts start at least 5 seconds apart, with the worker posting
 * WHAT_DELAY_RETRY to cover the rest of the gap.
 */
package com.zenlavex.homemate.ap;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * Description:扫描wifi并连接AP模式热点
 */
public abstract class ApScanAndConnect implements Handler.Callback, NetChangeReceiver.NetChangedListener {

    public static final String TAG = ApScanAndConnect.class.getSimpleName();
    /**
     * 扫描得到空列表时的返回值
     */
    public static final String SSID_EMPTY = "empty";
    /**
     * {@link #scanAndConnect()}
     */
    public static final int TIMEOUT_SCAN_INTERVAL = 3000;
    /**
     * 超时时间30秒
     */
    public static final int TIMEOUT = 30000;
    /**
     * {@link #handleMessage(Message)}
     */
    public static final int WHAT_START_SCAN = 0;
    /**
     * Message codes for handleMessage; workers post them to mHandler so that each callback runs on
     * the handler's thread rather than the scanning thread.
     */
    public static final int WHAT_SCAN_EMPTY = 1;
    public static final int WHAT_START_CONNECT = 2;
    public static final int WHAT_CONNECTED = 3;
    public static final int WHAT_TIMEOUT = 4;
    public static final int WHAT_DELAY_RETRY = 5;

    public Context context;
    public ApWifiHelper apWifiHelper;
    /**
     * Built in the constructor with this as its callback, so it uses the constructing thread's
     * Looper, which must exist.
     */
    public Handler mHandler;
    /**
     * 是否取消扫描
     */
    public volatile boolean isCanceled = false;
    /**
     * 是否超时
     */
    public volatile boolean isTimeout = false;
    /**
     * 默认ap设备的ssid
     */
    public String defaultSSid = null;
    /**
     * 指定的bssid
     */
    public String[] bssid;
    /**
     * 开始连接ap的时间
     */
    public long startAutoConnectTime;
    /**
     * 网络变化广播接收器
     */
    public NetChangeReceiver netChangeReceiver;

    public ApScanAndConnect(Context context) {
        this.context = context;
        apWifiHelper = new ApWifiHelper(this.context);
        mHandler = new Handler(this);
    }

    /**
     * 取消
     */
    public void cancel() {
        // Clearing messages also drops the pending timeout, so onTimeout does not follow a cancel;
        // the flag stops a running scan loop at its next check.
        isCanceled = true;
        mHandler.removeCallbacksAndMessages(null);
        unregister();
    }

    /**
     * 开始扫描并连接ap设备
     *
     * @param defaultSSid 默认ap设备的ssid
     * @param bssid       指定的bssid
     */
    public void start(String defaultSSid, String... bssid) {
        this.defaultSSid = defaultSSid;
        this.bssid = bssid;
        if (bssid != null && bssid.length > 0) {
            MyLogger.wulog().i("bssid=" + bssid[0]);
        }
        // isConnected itself calls onConnected, so if the hotspot is already joined, start ends
        // here without scanning.
        if (!isConnected()) {
            MyLogger.wulog().i("未连接成功，主动去连接");
            apWifiHelper.forgetWifi(defaultSSid);
            register();
            // The flags are reset only on this path, so a new start is needed to scan again after
            // a timeout or cancel.
            isCanceled = false;
            isTimeout = false;
            //30秒超时
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, TIMEOUT);
            //开始扫描设备
            sendMyMessage(WHAT_START_SCAN, null, 0);
            scanAndConnect();
        }
    }

    /**
     * 已经连接
     *
     * @return 是否已连接上ap设备
     */
    private boolean isConnected() {
        // On success this has side effects: it removes every pending message, including the
        // timeout, calls onConnected and unregisters the receiver. An exception from that callback
        // is logged and still counts as connected.
        if (apWifiHelper != null && apWifiHelper.isAPConnected(defaultSSid)) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            try {
                WifiInfo wifiInfo = apWifiHelper.getWifiInfo();
                MyLogger.wulog().i(wifiInfo != null ? "wifi bssid=" + wifiInfo.getBSSID() : "wifi bssid is null");
                onConnected(apWifiHelper.getSSID(), apWifiHelper.getDhcpIp());
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            unregister();
            MyLogger.wulog().i("认为已经连接成功了");
            return true;
        }
        return false;
    }

    /**
     * 扫描并连接ap设备
     */
    private void scanAndConnect() {
        new Thread() {
            @Override
            public void run() {
                MyLogger.wulog().i("isCanceled=" + isCanceled + "isTimeout=" + isTimeout);
                String ssid;
                while (!isCanceled && !isTimeout && apWifiHelper != null) {
                    // startAutoConnectTime starts at zero, so the first pass always proceeds.
                    // Example: if the last attempt began 2000 ms ago, interval is 2000, a retry is
                    // posted for 3000 ms later, and this thread ends.
                    long interval = System.currentTimeMillis() - startAutoConnectTime;
                    if (interval < 5 * 1000) {
                        MyLogger.wulog().i("时间间隔小于5s，延时重试");
                        mHandler.sendEmptyMessageDelayed(WHAT_DELAY_RETRY, 5 * 1000 - interval);
                        break;
                    }
                    // Stamped before scanning, so the 5-second spacing counts from the start of
                    // each scan.
                    startAutoConnectTime = System.currentTimeMillis();
                    try {
                        //每次都应该去扫描是否有ap设备,或指定bssid
                        ssid = apWifiHelper.scanWifiNameStartWith(defaultSSid, bssid);
                        if (ssid.equals(SSID_EMPTY)) {
                            MyLogger.wulog().i("获取wifi空列表");
                            sendMyMessage(WHAT_SCAN_EMPTY, null, 0);
                            break;
                        } else if (!TextUtils.isEmpty(ssid)) {
                            sendMyMessage(WHAT_START_CONNECT, ssid, 0);
                            // Only the join is requested here; success is learned later from the
                            // CONNECTED broadcast through onNetChanged.
                            apWifiHelper.autoConnectAp(ssid, bssid);
                            break;
                        } else {
                            // After this 3000 ms sleep, the next pass sees an interval of at least
                            // 3000 ms, under 5 seconds, so it posts WHAT_DELAY_RETRY for at most
                            // the remaining 2000 ms and exits instead of scanning again at once.
                            sleep(TIMEOUT_SCAN_INTERVAL);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                        // Any exception, including an interrupted sleep, ends this thread without
                        // posting a retry, so only the pending timeout can end the attempt.
                        break;
                    }
                }
            }
        }.start();
    }

    /**
     * 开始扫描
     */
    public abstract void onStartScan();

    /**
     * 扫描得到空列表
     */
    public abstract void onScanEmpty();

    /**
     * 开始连接ap
     */
    public abstract void onStartConnect(String ssid);

    /**
     * 已经连接
     *
     * @param ssid   连接的ssid
     * @param dhcpIp dhcp分配的ip
     */
    public abstract void onConnected(String ssid, String dhcpIp);

    /**
     * 超时
     */
    public abstract void onTimeout();


    private void sendMyMessage(int what, Object obj, int delayMillis) {
        // obtainMessage takes a Message from the pool; with a delay of 0, the message runs on the
        // handler's thread as soon as the queue reaches it.
        Message message = mHandler.obtainMessage();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * 注册广播接收器
     */
    private void register() {
        // Unregistering first keeps at most one receiver alive across repeated starts.
        unregister();
        netChangeReceiver = new NetChangeReceiver(context);
        netChangeReceiver.register(this);
    }

    /**
     * 解注册广播接收器
     */
    private void unregister() {
        if (netChangeReceiver != null) {
            netChangeReceiver.unregister();
            netChangeReceiver = null;
        }
    }

    // 扫描后返回结果
    @Override
    public void onScanResultAvailable() {
    }

    // 网络状态改变
    @Override
    public void onNetChanged(NetworkInfo networkInfo) {
        // Broadcasts after a timeout are ignored. Any Wi-Fi network reaching CONNECTED triggers a
        // check, and isConnected decides whether it is the target hotspot.
        if (!isTimeout && networkInfo != null) {
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) { // WiFi
                NetworkInfo.State state = networkInfo.getState();
                if (state == NetworkInfo.State.CONNECTED) {
                    sendMyMessage(WHAT_CONNECTED, null, 0);
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_START_SCAN:
                onStartScan();
                break;
            case WHAT_SCAN_EMPTY:
                // cancel stops the scan and clears messages before onScanEmpty runs; the second
                // clear removes anything queued during that callback.
                cancel();
                onScanEmpty();
                mHandler.removeCallbacksAndMessages(null);
                break;
            case WHAT_START_CONNECT:
                String ssid = (String) msg.obj;
                onStartConnect(ssid);
                break;
            case WHAT_CONNECTED:
                if (isConnected()) {
                    break;
                }
                // Another Wi-Fi network was joined, so scanning starts again, subject to the
                // 5-second spacing.
                scanAndConnect();
                break;
            case WHAT_DELAY_RETRY:
                if (isConnected() || isTimeout) {
                    MyLogger.wulog().i("不在重试连接");
                    break;
                }
                scanAndConnect();
                break;
            case WHAT_TIMEOUT:
                // The flag stops the scan loop and makes onNetChanged and WHAT_DELAY_RETRY ignore
                // later events; the receiver stays registered until cancel or a successful
                // isConnected.
                isTimeout = true;
                onTimeout();
                break;
        }
        // Returning true marks every message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
