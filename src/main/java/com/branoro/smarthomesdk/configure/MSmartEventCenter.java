/*
 * Keeps a set of event listeners and hands each dispatched event to all of them in one task on the
 * SDK's cached thread pool. Listeners may register and unregister from any thread, including while
 * a dispatch is running.
 */
package com.branoro.smarthomesdk.configure;

import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.smarthomesdk.configure.event.MSmartEvent;
import com.branoro.smarthomesdk.configure.event.MSmartEventListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Hands the gateway SDK's events (UDP port bound, bind failed ...) to the registered listeners on a
 * pooled thread.
 */
public class MSmartEventCenter {

    public static final MSmartEventCenter INSTANCE = new MSmartEventCenter();

    /**
     * Copy-on-write: each dispatch loops over a snapshot taken when its loop starts, so changes
     * made during it apply from the next event. A listener added twice is stored once.
     */
    public final Set<MSmartEventListener> mEventListenerSet = new CopyOnWriteArraySet<>();

    public static MSmartEventCenter getInstance() {
        return INSTANCE;
    }

    public void dispatchSDKEvent(final MSmartEvent event) {
        // Returns at once and the listeners run on the pool thread. An exception from one listener
        // ends the loop, so the rest miss that event.
        ThreadCache.getCacheThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                for (MSmartEventListener listener : mEventListenerSet) {
                    listener.onSDKEventNotify(event);
                }
            }
        });
    }

    public void registerSDKEvent(MSmartEventListener listener) {
        // A null listener is ignored rather than added.
        if (listener != null) {
            mEventListenerSet.add(listener);
        }
    }

    public void unRegisterSDKEvent(MSmartEventListener listener) {
        if (listener != null) {
            mEventListenerSet.remove(listener);
        }
    }
}
