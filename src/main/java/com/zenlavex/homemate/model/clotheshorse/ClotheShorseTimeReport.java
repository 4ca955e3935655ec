/*
 * Keeps one lazily created instance that subscribes to ClotheShorseTimeReportEvent on construction
 * and passes each time report with a non-empty uid to every registered listener. The listener set
 * is guarded by the instance lock on register, unregister and dispatch, so iteration never meets a
 * concurrent change. The set ignores duplicate registrations.
 */
package com.zenlavex.homemate.model.clotheshorse;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnClotheShorseTimeReportListener;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.clotheshorse.ClotheShorseTimeReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 上报时间
 */

public class ClotheShorseTimeReport extends BaseAppToGatewayOrServer {
    public static final String TAG = ClotheShorseTimeReport.class.getSimpleName();
    /**
     * Despite its name, holds the single ClotheShorseTimeReport instance.
     */
    public static ClotheShorseTimeReport sClotheShorseStatusReport;
    public Set<OnClotheShorseTimeReportListener> mClotheShorseTimeReportListeners = new HashSet<>();

    public static ClotheShorseTimeReport getInstance(Context context) {
        return getObj(context);
    }

    /**
     * Unlocked fast path; creation goes through the synchronized init method below.
     */
    public static ClotheShorseTimeReport getObj(Context context) {
        if (sClotheShorseStatusReport == null) {
            initClotheShorseTimeReport(context);
        }
        return sClotheShorseStatusReport;
    }

    /**
     * Re-checks under the class lock so only one instance is ever assigned.
     */
    public static synchronized void initClotheShorseTimeReport(Context context) {
        if (sClotheShorseStatusReport == null) {
            sClotheShorseStatusReport = new ClotheShorseTimeReport(context);
        }
    }

    public ClotheShorseTimeReport(Context context) {
        // Fails only if no context is passed and none is already set; a null argument leaves the
        // inherited mContext unchanged.
        if (context == null && mContext == null) {
            throw new NullPointerException("Context is null.Please call resetContext(Context context) first.");
        }
        if (context != null) {
            mContext = context;
        }
        // Subscribes immediately, so reports start flowing as soon as the instance exists.
        registerEvent(this);
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(ClotheShorseTimeReportEvent event) {
        // A time report whose uid is empty is not forwarded.
        if (!StringUtil.isEmpty(event.getClotheShorseTime().getUid())) {
            synchronized (this) {
                MyLogger.commLog().d("onEventMainThread()-" + "mClotheShorseTimeReportListeners:" + mClotheShorseTimeReportListeners);
                for (OnClotheShorseTimeReportListener listener : mClotheShorseTimeReportListeners) {
                    if (listener != null) {
                        listener.onClotheShorseTimeReport(event.getClotheShorseTime());
                    }
                }
            }
        }
    }

    /**
     * 注册监听器
     *
     * @param listener
     */
    public void registerClotheShorseTimeReport(OnClotheShorseTimeReportListener listener) {
        // Null listeners can be added; dispatch skips them.
        MyLogger.commLog().d("registerClotheShorseTimeReport()-listener:" + listener);
        synchronized (this) {
            mClotheShorseTimeReportListeners.add(listener);
        }
    }

    /**
     * 注销监听器
     *
     * @param listener
     */
    public void unregisterClotheShorseTimeReport(OnClotheShorseTimeReportListener listener) {
        // A null listener is ignored.
        if (listener != null)
            synchronized (this) {
                mClotheShorseTimeReportListeners.remove(listener);
            }
    }
}
