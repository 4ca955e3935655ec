/*
 * Base for setup tasks: a Runnable whose main-looper Handler forwards every message to an
 * overridable handleMessage. It also provides a default cancel and a main-thread check, which
 * subclasses use to choose between calling callbacks directly and posting them.
 */
package com.branoro.smarthomesdk.configure.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class RunnableTask implements Runnable {

    public static final int MSG_TIMEOUT = 0x00000001;

    public final Handler mMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return RunnableTask.this.handleMessage(msg);
        }
    });

    public boolean handleMessage(Message msg) {
        return true;
    }

    public boolean cancel() {
        return false;
    }

    /**
     * 检查当前线程是否是主线程
     */
    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
