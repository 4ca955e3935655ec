/*
 * A lazily created singleton that wraps one Handler on the main looper, so every runnable it posts
 * runs on the main thread no matter which thread calls post or created the instance.
 */
package com.h.r;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the listeners' callbacks on the main thread.
 */
public class HandlerDelivery {

    private static HandlerDelivery instance;

    private final Handler mHandler;

    private HandlerDelivery(Handler handler) {
        mHandler = handler;
    }

    public static HandlerDelivery getInstance() {
        if (instance == null) {
            synchronized (HandlerDelivery.class) {
                if (instance == null) {
                    // Binding to the main looper, not the current thread's, lets getInstance be
                    // called first from a worker thread.
                    instance = new HandlerDelivery(new Handler(Looper.getMainLooper()));
                }
            }
        }
        return instance;
    }

    public boolean post(Runnable runnable) {
        // Handler.post returns false when the looper is quitting; the runnable then never runs.
        return mHandler.post(runnable);
    }
}
