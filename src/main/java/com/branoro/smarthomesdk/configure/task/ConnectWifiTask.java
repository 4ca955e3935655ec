/*
 * Joins a Wi-Fi access point, chosen either by SSID and security type or by a ScanResult, and
 * reports the outcome through MSmartCallback. run() checks that Wi-Fi is on, puts the SSID in
 * quoted form, and may finish at once if the phone already sits on that network. Otherwise it
 * registers a NetworkMonitor listener and starts the connect through WifiMonitor. Three paths then
 * race: the listener completing on a matching SSID, the supplicant broadcast receiver failing on
 * an error, and handler message 1 failing on timeout. mRunning lets the receiver and the timeout
 * ignore events that arrive after the outcome.
 */
package com.branoro.smarthomesdk.configure.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.smarthomesdk.configure.MSmartErrorMessage;
import com.branoro.smarthomesdk.configure.callback.MSmartCallback;
import com.branoro.smarthomesdk.configure.network.NetworkMonitor;
import com.branoro.smarthomesdk.configure.network.WifiMonitor;
import com.branoro.smarthomesdk.configure.network.WifiNetworkEventListener;

import timber.log.Timber;

public class ConnectWifiTask extends RunnableTask{

    public static final String TAG = "ConnectWifiTask";

    public Context mContext;

    public WifiMonitor.SecurityType mSecurityType;

    /**
     * True when built from an SSID and security type, false when built from a ScanResult; run()
     * picks the connect overload by it.
     */
    public final boolean mBySSID;

    public ScanResult mScanResult;

    public String mAccessPointSSID;

    /**
     * Network id returned by WifiMonitor; -1 means the connect request failed.
     */
    public int mNetID;

    public Bundle mExtraData;

    /**
     * Both constructors set this true, so run() skips connecting to an already joined SSID only
     * after setNeedReConnected(false).
     */
    public boolean mNeedReConnected;

    /**wifi状态接收器是否已注册**/
    public boolean mIsRegister = false;

    /**
     * Volatile so that a callback set on one thread is seen by notify calls made on the main
     * thread or on a worker thread.
     */
    public volatile MSmartCallback mCallback;

    /**
     * Milliseconds before the timeout message fires; zero or less queues no timeout, and the task
     * then waits only on events.
     */
    public  final int mTimeout;

    public void setCallback(MSmartCallback callback) {
        this.mCallback = callback;
    }

    public boolean isNeedReConnected() {
        return mNeedReConnected;
    }


    public void setNeedReConnected(boolean needReConnected) {
        this.mNeedReConnected = needReConnected;
    }

    /**
     * Set once a connect request is issued, and cleared by success, by a supplicant error or by
     * the timeout; the receiver and handleMessage check it.
     */
    public  volatile boolean  mRunning;

    /**
     * scanResult must be non-null because its SSID is read here; the raw SSID is stored and quoted
     * later in run().
     */
    public ConnectWifiTask(Context context, int timeout, ScanResult scanResult, Bundle extraData) {
        mContext = context.getApplicationContext();
        mTimeout = timeout;
        mScanResult = scanResult;
        mAccessPointSSID=mScanResult.SSID;
        mExtraData = extraData;
        mBySSID = false;
        mNeedReConnected=true;
    }

    /**
     * mScanResult stays null on this path, so any use of it must stay behind the mBySSID check.
     */
    public ConnectWifiTask(Context context, int timeout, String ssid, WifiMonitor.SecurityType securityType, Bundle extraData) {
        mContext = context.getApplicationContext();
        mAccessPointSSID = ssid;
        mSecurityType = securityType;
        mExtraData = extraData;
        mTimeout = timeout;
        mBySSID = true;
        mNeedReConnected=true;
    }

    /**
     * Reads the volatile callback once into a local, so a concurrent setCallback can't swap it
     * between the null check and the call. On the main thread it calls onComplete directly;
     * otherwise it posts the call through mMainHandler.
     */
    public void notifyComplete(){
        final MSmartCallback callback=mCallback;
        if(null!=callback) {
            if(isMainThread()) {
                callback.onComplete();
            }else{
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
     * Unlike notifyComplete, it first drops the network event listener, so every failure path also
     * detaches it. It leaves the broadcast receiver alone, so callers unregister that themselves.
     */
    public void notifyFailed(final MSmartErrorMessage errorMessage){
        NetworkMonitor.getInstance().unRegisterWifiNetworkEventListener(mWifiNetworkEventListener);
        final MSmartCallback callback=mCallback;
        if(null!=callback) {
            if(isMainThread()) {
                callback.onError(errorMessage);
            }else{
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(errorMessage);
                    }
                });
            }
        }
    }


    @Override
    public void run() {
        //当前wifi是否开启
        boolean isWifiEnabled=NetworkMonitor.getInstance().getWifiMonitor().isWifiEnabled();
        if(isWifiEnabled) {
            //ssid格式处理，前后缺失双引号补全
            mAccessPointSSID=parseSSID(mBySSID?mAccessPointSSID:mScanResult.SSID);

            //已连接到指定wifi热点时直接完成
            boolean isConnect=NetworkMonitor.getInstance().getWifiMonitor().isWifiConnected();
            // The shortcut applies only when reconnecting isn't required, and it compares ignoring
            // case, unlike the exact TextUtils.equals used in onWifiConnected.
            if(isConnect&&!mNeedReConnected){
                WifiInfo info= NetworkMonitor.getInstance().getWifiMonitor().getConnectWifiInfo();
                if(!TextUtils.isEmpty(mAccessPointSSID)) {
                    if(mAccessPointSSID.equalsIgnoreCase(info.getSSID())) {
                        notifyComplete();
                        return;
                    }
                }

            }

            // The listener is registered before the connect call, so a connection event that comes
            // quickly isn't missed.
            NetworkMonitor.getInstance().registerWifiNetworkEventListener(mWifiNetworkEventListener);
            if(mBySSID) {
                mNetID = NetworkMonitor.getInstance().getWifiMonitor().connectWifiAccessPoint(mAccessPointSSID, mSecurityType, mExtraData);
            }else{
                mNetID = NetworkMonitor.getInstance().getWifiMonitor().connectWifiAccessPoint(mScanResult, mExtraData);
            }
            // With -1 the task fails with code 4875 at once, without starting the receiver or the
            // timer.
            if(mNetID==-1){
                Timber.tag(TAG).d("DeviceApConfigHelperConnectWifiTask failed");
                MSmartErrorMessage errorMessage=new MSmartErrorMessage();
                errorMessage.setErrorCode(4875);
                errorMessage.setErrorMessage("Network id is invalid!");
                notifyFailed(errorMessage);
            }else{
                // mRunning is set before the receiver is registered, so the first supplicant
                // broadcast is not dropped by the receiver's mRunning check.
                mRunning=true;
                registerWifiReceiver(true);
                if(mTimeout>0){
                    // The timeout is message what=1 on mMainHandler; the success and error paths
                    // remove it with removeMessages(1).
                    mMainHandler.sendEmptyMessageDelayed(1, mTimeout);
                }
            }
        }else{
            MSmartErrorMessage errorMessage=new MSmartErrorMessage();
            errorMessage.setErrorCode(4876);
            errorMessage.setErrorMessage("Wifi not enabled!");
            notifyFailed(errorMessage);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The mRunning check drops a timeout that is handled after success or a supplicant error
        // has already finished the task.
        if(msg.what==1 && mRunning){
            mRunning = false;
            MSmartErrorMessage errorMessage=new MSmartErrorMessage();
            errorMessage.setErrorCode(4874);
            errorMessage.setErrorMessage("Connect Device timeout!");
            notifyFailed(errorMessage);
            return true;
        }
        return super.handleMessage(msg);
    }

    /**
     * A string counts as already quoted only when it both starts and ends with a double quote.
     * Example: "Home with one leading quote is wrapped again into ""Home".
     */
    private String parseSSID(String ssid){
        if(ssid.startsWith("\"")&&ssid.endsWith("\"")){
            return ssid;
        }else{
            return String.format("\"%s\"", ssid);
        }
    }

    public WifiNetworkEventListener mWifiNetworkEventListener =new WifiNetworkEventListener(){
        /**
         * wifi上线
         */
        @Override
        public void onWifiConnected(WifiInfo connectWifiInfo) {
            Timber.tag(TAG).d("wifi disconnect on global receiver and wifi name is "+(connectWifiInfo==null?"null":connectWifiInfo.getSSID()));
            //目标wifi是否连接上了
            if(null!=connectWifiInfo) {
                String ssid = connectWifiInfo.getSSID();
                // TextUtils.equals is case-sensitive and null-safe; mAccessPointSSID was quoted in
                // run(), so it matches the quoted form of getSSID().
                if (TextUtils.equals(mAccessPointSSID, ssid)) {
                    // Cancels the timeout and unregisters both the receiver and the listener
                    // before reporting, so later events from this attempt find nothing registered.
                    mMainHandler.removeMessages(1);
                    registerWifiReceiver(false);
                    mRunning=false;
                    NetworkMonitor.getInstance().unRegisterWifiNetworkEventListener(mWifiNetworkEventListener);
                    Timber.tag(TAG).d("DeviceApConfigHelperConnectWifiTask success");
                    notifyComplete();
                }
            }
        }

        /**
         * wifi下线
         */
        @Override
        public void onWifiDisconnected(WifiInfo dismissWifiInfo) {
            Timber.tag(TAG).d("wifi disconnect on global receiver and wifi name is "+(dismissWifiInfo==null?"null":dismissWifiInfo.getSSID()));
        }
    };
    /**
     * Only a supplicant DISCONNECTED event carrying EXTRA_SUPPLICANT_ERROR ends the task:
     * ERROR_AUTHENTICATING maps to 4877 and any other error code to 4875.
     * NETWORK_STATE_CHANGED_ACTION is registered too but has no handling here.
     */
    public BroadcastReceiver mWifiStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(mRunning) {
                String action = intent.getAction();
                if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {

                    SupplicantState newState=(SupplicantState)intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);

                    //密码错误处理
                    if (SupplicantState.DISCONNECTED == newState) {
                        // A disconnect without the error extra is treated as passing, which leaves
                        // the outcome to the listener or the timeout.
                        if (intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_ERROR)) {
                            int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
                            if (WifiManager.ERROR_AUTHENTICATING == error) {
                                MSmartErrorMessage errorMessage = new MSmartErrorMessage();
                                errorMessage.setErrorCode(4877);
                                errorMessage.setErrorMessage("Password wrong!");
                                // Unregistering, clearing mRunning and removing the timeout before
                                // notifying keeps the receiver and handleMessage from reporting a
                                // second outcome.
                                registerWifiReceiver(false);
                                mRunning=false;
                                mMainHandler.removeMessages(1);
                                notifyFailed(errorMessage);
                            } else {
                                MSmartErrorMessage errorMessage = new MSmartErrorMessage();
                                errorMessage.setErrorCode(4875);
                                errorMessage.setErrorMessage("Connect wifi access point failed!");
                                registerWifiReceiver(false);
                                mRunning=false;
                                mMainHandler.removeMessages(1);
                                notifyFailed(errorMessage);
                            }
                        }
                    }
                }
            }
        }


    };

    /**
     * 是否注册wifi状态监听
     */
    private void registerWifiReceiver(boolean need) {
        // mIsRegister makes both directions idempotent: a repeated registration adds nothing, and
        // an unregister without a registration is skipped, which avoids the
        // IllegalArgumentException that Context.unregisterReceiver throws for an unknown receiver.
        if(need&&!mIsRegister) {
            mIsRegister = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            mContext.registerReceiver(mWifiStateReceiver, intentFilter);
        }else if(!need&&mIsRegister){
            mIsRegister=false;
            mContext.unregisterReceiver(mWifiStateReceiver);
        }
    }
}
