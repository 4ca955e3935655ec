/*
 * Shares one Volley RequestQueue across the app, created lazily from the context passed to init.
 * Callers get the singleton through getInstance, add requests tagged so they can be cancelled as a
 * group, and cancel by tag. Until init receives a context, no queue is created, and any added
 * request is logged and dropped.
 */
package com.zenlavex.common.client;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.zenlavex.common.logger.Logger;

public class VolleyRequestQueue {

    public static final String TAG = "VolleyRequestQueue";

    public static VolleyRequestQueue instance;

    public static Context mContext;

    public RequestQueue mRequestQueue;

    public static VolleyRequestQueue getInstance() {
        if (instance == null) {
            synchronized (VolleyRequestQueue.class) {
                if (instance == null) {
                    instance = new VolleyRequestQueue();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before the first request. The context is read only when the queue is first built,
     * so a later init does not replace an existing queue.
     */
    public static void init(Context context) {
        mContext = context;
    }


    public RequestQueue getRequestQueue() {

        if (mContext == null) {
            Logger.e("mContext is null");
        } else {
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(mContext);
            }
        }

        return mRequestQueue;
    }

    /**
     * A null tag also falls back to TAG, because TextUtils.isEmpty treats null as empty.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        RequestQueue requestQueue = getRequestQueue();
        if (requestQueue == null) {
            Logger.d("RequestQueue null");
        } else {
            requestQueue.add(req);
        }
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        RequestQueue requestQueue = getRequestQueue();
        if (requestQueue == null) {
            Logger.d("RequestQueue null");
        } else {
            requestQueue.add(req);
            Logger.d("req:" + req + "\n" + "requestQueue:" + requestQueue);
        }
    }

    /**
     * Does nothing before the queue exists. Passing TAG cancels every request added without its
     * own tag, including all requests from DefaultHttpClient.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

}
