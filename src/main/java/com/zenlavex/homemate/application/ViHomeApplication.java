/*
 * Application object that stores itself as a static singleton and, only when running in the
 * process named after the package, stores the application context in a static field. In that
 * process it then starts logging, sockets, the database, reports and the app starter in a fixed
 * sequence. getContext, getAppContext and the lazily built Volley queue all use that static
 * context, so in any other process it stays null. Requests are tagged on their way into the shared
 * queue so that cancelPendingRequests can later cancel them by that tag.
 */
package com.zenlavex.homemate.application;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.zenlavex.common.client.VolleyRequestQueue;
import com.zenlavex.homemate.bo.AppSetting;
import com.zenlavex.homemate.startup.AppStarter;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.model.OOReport;
import com.zenlavex.homemate.model.PropertyReport;
import com.zenlavex.homemate.sharedPreferences.SessionKeyCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.socket.UdpBroadcaster;
import com.zenlavex.homemate.util.AppTool;

public class ViHomeApplication extends MultiDexApplication {
    public final static String TAG = ViHomeApplication.class.getSimpleName();
    public static Context context;
    public static AppSetting sAppSetting;
    public static ViHomeApplication sVihomeApplication;
    public boolean isActive = false;
    public RequestQueue mRequestQueue;

    public static ViHomeApplication getInstance() {
        if (sVihomeApplication == null)
            return new ViHomeApplication();
        else
            return sVihomeApplication;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Compares the current process name with the package name; an empty or null name yields false,
     * so the initialization in onCreate is skipped.
     */
    public boolean isHomeMateProcess() {
        String processName = AppTool.getProcessName();
        if (!TextUtils.isEmpty(processName)
                && processName.equals(getPackageName())) {
            return true;
        }
        return false;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sVihomeApplication = this;
        final boolean isHomeMateProcess = isHomeMateProcess();
        if (isHomeMateProcess) {
            long start = System.currentTimeMillis();
            // Stored before any other step, since the logger, cache and database setup below are
            // all handed this context.
            context = getApplicationContext();
            MyLogger.setContext(context);
            BaseCache.setContext(context);
            MyLogger.kLog().i("Start HomeMate");
            MyLogger.kLog().setTag(Constant.SOURCE);
            MinaSocket.initSocket();
            UdpBroadcaster.init();
            BaseDao.initDB(context);
            SessionKeyCache.clearAllSessionKeys(context);
            OOReport.getInstance(context).ressetContext(context);
            PropertyReport.getInstance(context);
            AppStarter appStarter = AppStarter.getInstance();
            appStarter.start(this);
            // The logged duration covers the steps from the first one through AppStarter.start,
            // not the Volley setup that follows.
            MyLogger.kLog().i("Cost " + (System.currentTimeMillis() - start) + "ms");
            VolleyRequestQueue.getInstance();
            VolleyRequestQueue.init(this);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public RequestQueue getRequestQueue() {
        // lazy initialize the request queue, the queue instance will be
        // created when it is accessed for the first time
        if (mRequestQueue == null) {
            // Uses the static context, which is set only in the package-named process; the queue
            // is built once and reused by every later call.
            mRequestQueue = Volley.newRequestQueue(context);
        }

        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

        VolleyLog.d("Adding request to queue: %s", req.getUrl());

        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        RequestQueue requestQueue = getRequestQueue();
        if (requestQueue == null) {
            MyLogger.jLog().d("RequestQueue null");
        } else {
            requestQueue.add(req);
        }
    }

    public void cancelPendingRequests(Object tag) {
        // If no request was ever queued, the queue was never built, so there is nothing to cancel.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
