/*
 * Relays device online and offline reports from the event bus to two kinds of registered
 * listeners. A single shared instance is created lazily through getInstance and registers itself
 * for events in its constructor. It answers every incoming OOReportEvent to the sender with
 * returnResult and then calls all listeners. noticeDeviceOnlineChanged lets other code push an
 * event to the same listeners without sending a reply.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.OOReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;

import java.util.HashSet;
import java.util.Set;

/**
 * 监听设备在离线状态
 */
public class OOReport extends BaseAppToGatewayOrServer {

    /**
     * The shared instance; getObj checks it without a lock and initOOReport checks it again under
     * the class lock, so only one instance is built.
     */
    public static OOReport sOOReport;
    public Set<OOReportListener> mListeners = new HashSet<OOReportListener>();
    public Set<OnDeviceOOReportListener> mDeviceOOReportListeners = new HashSet<OnDeviceOOReportListener>();

    public OOReport(Context context) {
        // Throws only when no context is passed and the inherited mContext is also unset;
        // otherwise the passed context replaces it.
        if (context == null && this.mContext == null) {
            throw new NullPointerException("Context is null.Please call getInstance(Context context) first.");
        }
        if (context != null) {
            this.mContext = context;
        }
        // Register for event
        registerEvent(this);
    }

    public static OOReport getInstance(Context context) {
        return getObj(context);
    }

    public static OOReport getObj(Context context) {
        if (sOOReport == null) {
            initOOReport(context);
        }
        return sOOReport;
    }

    public static synchronized void initOOReport(Context context) {
        if (sOOReport == null) {
            sOOReport = new OOReport(context);
        }
    }

    public void ressetContext(Context context) {
        this.mContext = context;
    }

    public void registerOOReport(OOReportListener listener) {
        if (listener != null) {
            synchronized (this) {
                mListeners.add(listener);
            }
            // registerEvent runs on every successful add as well as in the constructor; a null
            // listener is ignored and does not trigger it.
            registerEvent(this);
        }
    }

    public void removeOOReport(OOReportListener listener) {
        if (listener != null) {
            synchronized (this) {
                mListeners.remove(listener);
            }
        }
    }

    public void registerOOReport(OnDeviceOOReportListener listener) {
        if (listener != null) {
            synchronized (this) {
                mDeviceOOReportListeners.add(listener);
            }
            registerEvent(this);
        }
    }

    public void removeOOReport(OnDeviceOOReportListener listener) {
        if (listener != null) {
            synchronized (this) {
                mDeviceOOReportListeners.remove(listener);
            }
        }
    }

    /**
     * 取消监听设备在离线通告
     */
    public void unregister() {
        // Unregister for event
        unregisterEvent(this);
    }

    public final void onEventMainThread(OOReportEvent event) {
        MyLogger.commLog().d( "onEventMainThread()-event:" + event);
        long serial = event.getSerial();
        // The reply to the sender goes out before the listeners run, so a listener that throws
        // does not stop the acknowledgement.
        returnResult(event.getUid(), 53, serial, 0);
        callBack(event);
    }


    private void callBack(OOReportEvent event) {
        // Listeners run under the instance lock, so a listener must not add or remove listeners on
        // another thread and wait for it.
        synchronized (this) {
            // Device listeners, which get the whole event, all run before the OOReportListener
            // set, which gets only the uid, device id and status; order inside each HashSet is not
            // defined.
            for (OnDeviceOOReportListener listener : mDeviceOOReportListeners) {
                if (listener != null) {
                    listener.onDeviceOOReport(event);
                }
            }
            for (OOReportListener listener : mListeners) {
                if (listener != null) {
                    listener.onOOReport(event.getUid(), event.getDeviceId(), event.getOoStatus());
                }
            }
        }

    }


    /**
     * 通告设备OO上下线变化
     *
     * @param event
     */
    public void noticeDeviceOnlineChanged(OOReportEvent event) {
        if (event != null) {
            // A null event is ignored; no reply is sent on this path, unlike onEventMainThread.
            callBack(event);
        }
    }

    public interface OnDeviceOOReportListener {
        /**
         * OO上下线通告。
         *
         * @param event
         */
        void onDeviceOOReport(OOReportEvent event);
    }

    public interface OOReportListener {
        /**
         * 更改设备OO状态。
         *
         * @param uid
         * @param deviceId
         * @param onOffline
         */
        void onOOReport(String uid, String deviceId, int onOffline);
    }
}
