/*
 * Keeps one app-wide list of network-change listeners and one connectivity broadcast receiver.
 * getInstance creates the shared instance once, using double-checked locking on the volatile
 * field. doCheck adds a listener and registers the receiver on the first add; cancelCheck removes
 * a listener and unregisters the receiver once the list is empty. Both methods lock the instance,
 * and the receiver takes the same lock to copy the list before it notifies.
 */
package com.zenlavex.homemate.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络变化：第一个监听者 doCheck 时注册网络变化广播，最后一个 cancelCheck 时注销。
 */
public class NetChangeHelper {

    public interface OnNetChangedListener {
        void onNetChanged();
    }

    public static volatile NetChangeHelper sInstance;

    public Context mContext;

    public final List<OnNetChangedListener> listeners = new ArrayList<>();

    public BroadcastReceiver receiver;

    public NetChangeHelper(Context context) {
        // Holding the application context means the shared instance never keeps an activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; contexts passed in later calls are ignored.
     */
    public static NetChangeHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NetChangeHelper.class) {
                if (sInstance == null) {
                    sInstance = new NetChangeHelper(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void doCheck(OnNetChangedListener listener) {
        // Null and already-added listeners are ignored, so each listener is called once per
        // broadcast.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    List<OnNetChangedListener> copy;
                    synchronized (NetChangeHelper.this) {
                        // Because the loop runs over a copy, listeners can call doCheck or
                        // cancelCheck from onNetChanged without changing the list being iterated,
                        // and they run outside the lock.
                        copy = new ArrayList<>(listeners);
                    }
                    for (OnNetChangedListener l : copy) {
                        l.onNetChanged();
                    }
                }
            };
            mContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void cancelCheck(OnNetChangedListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && receiver != null) {
            try {
                mContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                MyLogger.commLog().e(e);
            }
            receiver = null;
        }
    }
}
