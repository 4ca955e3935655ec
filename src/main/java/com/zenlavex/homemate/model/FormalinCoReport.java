/*
 * Fans sensor report events out to registered listeners through one lazily created, process-wide
 * instance. getInstance or getObj creates that instance on the first call and registers it for
 * events; after that the context argument is ignored. Each SensorDataReportEvent goes to reporData
 * and each SensorReportEvent goes to reportEvent of every registered listener. The listener set is
 * guarded by synchronizing on the instance.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnFormalinCoReportListener;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.SensorDataReportEvent;
import com.zenlavex.homemate.event.SensorReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;

import java.util.HashSet;
import java.util.Set;

/**
 * 甲醛、二氧化碳传感器请求服务类
 */
public class FormalinCoReport extends BaseAppToGatewayOrServer {

    public static FormalinCoReport sPropertyReport;
    /**
     * A HashSet, so registering the same listener twice keeps one entry.
     */
    public Set<OnFormalinCoReportListener> mReportListeners = new HashSet<>();

    public FormalinCoReport(Context context) {
        // Needs the given context or an inherited mContext to be non-null, otherwise a
        // NullPointerException is thrown; a non-null given context replaces mContext.
        if (context != null || mContext != null) {
            if (context != null) {
                mContext = context;
            }
            registerEvent(this);
        } else {
            throw new NullPointerException("Context is null.Please call resetContext(Context context) first.");
        }
    }

    public static FormalinCoReport getInstance(Context context) {
        return getObj(context);
    }

    public static FormalinCoReport getObj(Context context) {
        // The first check is unsynchronized; the synchronized init checks again, so concurrent
        // first calls still create one instance.
        if (sPropertyReport == null) {
            initPropertyReport(context);
        }
        return sPropertyReport;
    }

    public static synchronized void initPropertyReport(Context context) {
        if (sPropertyReport == null) {
            sPropertyReport = new FormalinCoReport(context);
        }
    }



    public final void onEventMainThread(SensorDataReportEvent event) {
        synchronized (this) {
            // Iterates under the same lock that add and remove take, so a registration change
            // cannot interleave with a dispatch.
            for (OnFormalinCoReportListener listener : mReportListeners) {
                if (listener != null) {
                    listener.reporData(event);
                }
            }
        }
    }


    public final void onEventMainThread(SensorReportEvent event) {

        synchronized (this) {
            for (OnFormalinCoReportListener listener : mReportListeners) {
                if (listener != null) {
                    listener.reportEvent(event);
                }
            }
        }
    }


    /**
     * 注册一个OnFormalinCoReportListener,用来实时接收网关数据上报信息。
     *
     * @param listener OnFormalinCoReportListener对象
     */
    public void registerPropertyReport(OnFormalinCoReportListener listener) {
        MyLogger.commLog().d("OnFormalinCoReportListener()-listener:" + listener);
        // A null listener is ignored.
        if (listener != null) {
            synchronized (this) {
                mReportListeners.add(listener);
            }
        }
    }

    /**
     * 注销一个OnFormalinCoReportListener,用来停止接收网关数据上报信息。
     *
     * @param listener OnFormalinCoReportListener对象
     */
    public void unregisterPropertyReport(OnFormalinCoReportListener listener) {
        if (listener != null) {
            synchronized (this) {
                mReportListeners.remove(listener);
            }
        }
    }

}
