/*
 * Base for runnable tasks that need main-thread messaging: its handler is bound to the main looper
 * and forwards every message to onMessage, which by default reports it handled by returning true.
 */
package com.branoro.iot.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class DeviceFinderTask implements Runnable {
    public final Handler handler = new Handler(
            Looper.getMainLooper(),
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    return DeviceFinderTask.this.onMessage(message);
                }
            }
    );

    public boolean onMessage(Message message) {
        return true;
    }
}
