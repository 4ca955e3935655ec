/*
 * Keeps one lazily created instance that subscribes to ClotheShorseStatusReportEvent on
 * construction and forwards each report with a non-empty uid to every registered listener.
 * register, unregister and dispatch all lock the instance, so the listener set is not changed
 * while it is being iterated. Because the set is a HashSet, adding the same listener twice still
 * gives one delivery per report.
 */
package com.zenlavex.homemate.model.clotheshorse;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnClotheShorseStatusReportListener;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.clotheshorse.ClotheShorseStatusReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 上报状态
 */

public class ClotheShorseStatusReport extends BaseAppToGatewayOrServer {
    public static final String TAG = ClotheShorseStatusReport.class.getSimpleName();
    /**
     * Holds the single instance built by initClotheShorseStatusReport.
     */
    public static ClotheShorseStatusReport sClotheShorseStatusReport;
    public Set<OnClotheShorseStatusReportListener> mClotheShorseStatusReportListeners = new HashSet<>();

    public static ClotheShorseStatusReport getInstance(Context context) {
        return getObj(context);
    }

    /**
     * The first null check avoids locking once the instance exists; creation itself happens under
     * the class lock.
     */
    public static ClotheShorseStatusReport getObj(Context context) {
        if (sClotheShorseStatusReport == null) {
            initClotheShorseStatusReport(context);
        }
        return sClotheShorseStatusReport;
    }

    /**
     * Checked again inside the lock so that two concurrent first callers still create only one
     * instance.
     */
    public static synchronized void initClotheShorseStatusReport(Context context) {
        if (sClotheShorseStatusReport == null) {
            sClotheShorseStatusReport = new ClotheShorseStatusReport(context);
        }
    }

    public ClotheShorseStatusReport(Context context) {
        // Throws only when both the argument and the inherited mContext are null; a null argument
        // keeps the existing context.
        if (context == null && mContext == null) {
            throw new NullPointerException("Context is null.Please call resetContext(Context context) first.");
        }
        if (context != null) {
            mContext = context;
        }
        // Subscribes at construction, so the instance receives reports from then on without a
        // separate start call.
        registerEvent(this);
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(ClotheShorseStatusReportEvent event) {
        // Reports whose status carries an empty uid are dropped without reaching any listener.
        if (!StringUtil.isEmpty(event.getClotheShorseStatus().getUid())) {
            synchronized (this) {
                MyLogger.commLog().d("onEventMainThread()-" + "mClotheShorseStatusReportListeners:" + mClotheShorseStatusReportListeners);
                for (OnClotheShorseStatusReportListener listener : mClotheShorseStatusReportListeners) {
                    if (listener != null) {
                        listener.onClotheShorseStatusReport(event.getClotheShorseStatus());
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
    public void registerClotheShorseStatusReport(OnClotheShorseStatusReportListener listener) {
        // A null listener is accepted here; dispatch skips null entries.
        MyLogger.commLog().d("registerClotheShorseStatusReport()-listener:" + listener);
        synchronized (this) {
            mClotheShorseStatusReportListeners.add(listener);
        }
    }

    /**
     * 注销监听器
     *
     * @param listener
     */
    public void unregisterClotheShorseStatusReport(OnClotheShorseStatusReportListener listener) {
        // Null is ignored; removing a listener that was never added has no effect.
        if (listener != null)
            synchronized (this) {
                mClotheShorseStatusReportListeners.remove(listener);
            }
    }
}
