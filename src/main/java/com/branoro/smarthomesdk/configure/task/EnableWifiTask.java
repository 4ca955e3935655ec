/*
 * Turns Wi-Fi on if it is off and reports the outcome through MSmartCallback. If Wi-Fi is already
 * on, run() completes at once. Otherwise it asks WifiMonitor to enable it, queues a what=1 timeout
 * on mMainHandler and registers a receiver for WIFI_STATE_CHANGED_ACTION. The receiver acts only
 * while mRunning is set: it completes on WIFI_STATE_ENABLED and removes the timeout. handleMessage
 * reports a timeout error with ERROR_CODE_TIMEOUT.
 */
package com.branoro.smarthomesdk.configure.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Message;

import com.branoro.smarthomesdk.configure.MSmartErrorMessage;
import com.branoro.smarthomesdk.configure.callback.MSmartCallback;
import com.branoro.smarthomesdk.configure.network.NetworkMonitor;

public class EnableWifiTask extends RunnableTask{

    public Context mContext;

    /**
     * Milliseconds; zero or less queues no timeout, and the task then waits only on the broadcast.
     */
    public  final int mTimeout;

    /**开启超时返回错误码**/
    public static  final int ERROR_CODE_TIMEOUT=-1;

    public EnableWifiTask(Context context, int timeoutMs){
        mContext=context.getApplicationContext();
        mTimeout=timeoutMs;
    }

    public volatile MSmartCallback mCallback;
    /**
     * True only while waiting for the enabled broadcast; the receiver ignores all events while it
     * is false.
     */
    public volatile boolean mRunning;
    public void setCallback(MSmartCallback callback) {
        this.mCallback = callback;
    }

    /**
     * The callback is read once into a local; onComplete runs directly on the main thread and is
     * otherwise posted through mMainHandler.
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
     * The enable-failure path in run() sets only a message and no error code, while the timeout
     * path sets ERROR_CODE_TIMEOUT.
     */
    public void notifyFailed(final MSmartErrorMessage errorMessage){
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
        boolean isWifiEnable=NetworkMonitor.getInstance().getWifiMonitor().isWifiEnabled();
        if(isWifiEnable) {
            mRunning=false;
            notifyComplete();
        }else{
            // If enableWifi() returns false, the failure is reported at once.
            if(NetworkMonitor.getInstance().getWifiMonitor().enableWifi()) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                if(mTimeout>0) {
                    mMainHandler.sendEmptyMessageDelayed(1, mTimeout);
                }
                // mRunning is set before registerReceiver, so a WIFI_STATE_ENABLED broadcast
                // delivered right after registration is not ignored.
                mRunning=true;
                mContext.registerReceiver(mWifiStateReceiver, filter);
            }else{
                mRunning=false;
                MSmartErrorMessage errorMessage=new MSmartErrorMessage();
                errorMessage.setErrorMessage("Enable wifi failed!");
                notifyFailed(errorMessage);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // mRunning is not checked here; once the receiver has called removeMessages(1) on success,
        // this timeout is never delivered.
        if(msg.what==1){
            mRunning=false;
            MSmartErrorMessage errorMessage=new MSmartErrorMessage();
            errorMessage.setErrorCode(ERROR_CODE_TIMEOUT);
            errorMessage.setErrorMessage("Enable wifi timeout!");
            notifyFailed(errorMessage);
            return true;
        }
        return super.handleMessage(msg);
    }

    public BroadcastReceiver mWifiStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(mRunning) {
                String action = intent.getAction();
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                    // The -1 default stands for a missing extra and never equals
                    // WIFI_STATE_ENABLED; in-between states such as ENABLING are ignored.
                    int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                    if (WifiManager.WIFI_STATE_ENABLED == state) {
                        mMainHandler.removeMessages(1);
                        mRunning = false;
                        notifyComplete();
                    }
                }
            }
        }
    };

}
