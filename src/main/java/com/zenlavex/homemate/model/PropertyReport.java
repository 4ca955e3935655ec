/*
 * Delivers device status reports, which arrive as PropertyReportEvent on the main thread, to two
 * sets of registered listeners. The older listener form gets the report split into uid, device id,
 * type, status values, alarm type and payload. The newer form gets the Device, its status and the
 * payload. One shared instance is created lazily through getObj and initPropertyReport, and it
 * registers itself for events in its constructor. Both listener sets are guarded by the instance
 * lock, which dispatch also holds.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnNewPropertyReportListener;
import com.zenlavex.homemate.api.listener.OnPropertyReportListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.PropertyReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 功能：设备状态上报
 */

public class PropertyReport extends BaseAppToGatewayOrServer {
    public Set<OnPropertyReportListener> mPropertyReportListeners;
    public Set<OnNewPropertyReportListener> mNewPropertyReportListeners;
    public static PropertyReport sPropertyReport;


    public PropertyReport(Context context) {
        mPropertyReportListeners = new HashSet<>();
        mNewPropertyReportListeners = new HashSet<>();
        // mContext is inherited, so a null argument is accepted when a context is already set; the
        // constructor throws only when neither is available.
        if (context == null && mContext == null) {
            throw new NullPointerException("Context is null.Please call resetContext(Context context) first.");
        }
        if (context != null) {
            mContext = context;
        }
        // The instance registers itself for events here, so reports reach it from the moment it is
        // built.
        registerEvent(this);
    }

    public static PropertyReport getInstance(Context context) {
        return getObj(context);
    }

    /**
     * 获取PropertyReport对象
     *
     * @return 返回PropertyReport实例
     */
    public static PropertyReport getObj(Context context) {
        // This check runs without a lock; initPropertyReport checks again under the class lock, so
        // two concurrent first calls still build only one instance.
        if (sPropertyReport == null) {
            initPropertyReport(context);
        }
        return sPropertyReport;
    }


    /**
     * 初始化PropertyReport
     */
    public synchronized static void initPropertyReport(Context context) {
        if (sPropertyReport == null) {
            sPropertyReport = new PropertyReport(context);
        }
    }


    public final void onEventMainThread(PropertyReportEvent event) {
        String uid = event.getUid();
        // Events with an empty uid are dropped; neither listener set is called.
        if (!StringUtil.isEmpty(uid)) {
            String deviceId = event.getDeviceId();
            Device device = event.getDevice();
            // Listeners must not register or unregister from inside their callback: the lock is
            // reentrant, so the change would reach the set while it is being iterated.
            synchronized (PropertyReport.this) {
                for (OnPropertyReportListener listener : mPropertyReportListeners) {
                    // This check is needed because registerPropertyReport adds without testing for
                    // null.
                    if (listener != null) {
                        listener.onPropertyReport(
                                uid
                                , deviceId
                                , event.getDeviceType()
                                , event.getAppDeviceId()
                                , event.getStatusType()
                                , event.getValue1()
                                , event.getValue2()
                                , event.getValue3()
                                , event.getValue4()
                                , event.getAlarmType()
                                , event.getPayloadData());
                    }
                }
                for (OnNewPropertyReportListener listener : mNewPropertyReportListeners) {
                    if (listener != null) {
                        listener.onNewPropertyReport(device, event.getDeviceStatus(), event.getPayloadData());
                    }
                }
            }
        }
    }

    public void registerNewPropertyReport(OnNewPropertyReportListener listener) {
        MyLogger.commLog().d("registerNewPropertyReport()-listener:" + listener);
        // A null listener is ignored. Because the store is a HashSet, registering the same
        // listener twice keeps one entry, and one unregister removes it.
        if (listener != null) {
            synchronized (this) {
                mNewPropertyReportListeners.add(listener);
            }
        }
    }

    public void unregisterNewPropertyReport(OnNewPropertyReportListener listener) {
        if (listener != null) {
            synchronized (this) {
                mNewPropertyReportListeners.remove(listener);
            }
        }
    }


    /**
     * 注册设备状态上报回调方法
     *
     * @param listener 设备状态回调接口
     */
    public void registerPropertyReport(OnPropertyReportListener listener) {
        MyLogger.commLog().d("registerPropertyReport()-listener:" + listener);

        // Unlike registerNewPropertyReport, a null listener is stored here; the dispatch loop
        // skips it.
        synchronized (this) {
            mPropertyReportListeners.add(listener);
        }
    }

    /**
     * 注销设备状态上报回调方法
     *
     * @param listener 设备状态回调接口
     */
    public void unregisterPropertyReport(OnPropertyReportListener listener) {
        if (listener != null) {
            synchronized (this) {
                mPropertyReportListeners.remove(listener);
            }
        }
    }


}
