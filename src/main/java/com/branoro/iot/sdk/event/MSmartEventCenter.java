/*
 * A process-wide hub that passes SDK events to registered listeners. Registration and removal
 * ignore null and work on a copy-on-write set, so listeners can change while a dispatch is
 * iterating. Each dispatch submits one task to the shared cached thread pool, so dispatchSDKEvent
 * returns at once. That task then calls every listener in turn on a pool thread.
 */
package com.branoro.iot.sdk.event;

import com.branoro.iot.sdk.common.ThreadCache;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MSmartEventCenter {

    public static final MSmartEventCenter INSTANCE = new MSmartEventCenter();

    public final Set<MSmartEventListener> mEventListenerSet =
            new CopyOnWriteArraySet<>();

    public MSmartEventCenter() {
    }

    public static MSmartEventCenter getInstance() {
        return INSTANCE;
    }

    public void dispatchSDKEvent(final MSmartEvent event) {
        ThreadCache.getCacheThreadPool().submit(new Runnable() {
            @Override
            public void run() {

                // The loop walks the snapshot taken when it starts, so a listener registered
                // mid-dispatch misses this event. An exception thrown by one listener ends the
                // loop for the rest.
                for (MSmartEventListener listener : mEventListenerSet) {
                    listener.onSDKEventNotify(event);
                }
            }
        });
    }

    /**
     * 注册SDK事件监听器
     *
     * @param listener 事件监听器
     */
    public void registerSDKEvent(MSmartEventListener listener) {
        if (listener != null) {
            mEventListenerSet.add(listener);
        }
    }

    /**
     * 注销SDK事件监听器
     *
     * @param listener 事件监听器
     */
    public void unRegisterSDKEvent(MSmartEventListener listener) {
        if (listener != null) {
            mEventListenerSet.remove(listener);
        }
    }
}
