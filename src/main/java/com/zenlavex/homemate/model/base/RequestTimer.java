/*
 * Retry timer that calls onAsyncTick on a socket thread-pool task up to requestConf.totalCount
 * times, then calls onRequestTimeout on the main thread. Each tick schedules a main-looper message
 * whose arg2 is the tick index. The handler either ends the cycle at the last index or submits the
 * next tick, which waits intervalTime, or lastTimeoutTime before the final index. cancel sets
 * mCancelled and drops pending messages, and each tick rechecks the flag around onAsyncTick.
 */
package com.zenlavex.homemate.model.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;

public abstract class RequestTimer {

    public volatile boolean mCancelled = false;

    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Shares the monitor with start and cancel, so a cancel cannot interleave with the
            // decision made here.
            synchronized (RequestTimer.this) {
                if (mCancelled) {
                    return;
                }
                int curCount = msg.arg2;
                if (isLastCount(curCount, requestConf)) {
                    onRequestTimeout();
                } else {
                    ZenlavexThreadPool.getInstance().submitSocketTask(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the pool thread because cancel may run after the
                            // task was submitted; the check after onAsyncTick keeps a new message
                            // from being scheduled if cancel ran during the tick.
                            if (mCancelled) {
                                return;
                            }
                            onAsyncTick();
                            if (mCancelled) {
                                return;
                            }
                            int delayTime = getNextDelayTime(curCount, requestConf);
                            if (delayTime <= 1000) {
                                MyLogger.kLog().e("delayTime:" + delayTime + ",curCount:" + (curCount + 1)
                                        + "\nrequestConf:" + requestConf);
                            } else {
                                MyLogger.kLog().d("delayTime:" + delayTime + ",curCount:" + (curCount + 1)
                                        + "\nrequestConf:" + requestConf);
                            }
                            RequestTimer.this.sendMessageDelayed(delayTime, curCount + 1);
                        }
                    });
                }
            }
        }
    };
    public RequestConf requestConf;
    // 消息ID
    public static final int MSG = 1997;

    public RequestTimer(RequestConf requestConf) {
        this.requestConf = requestConf;
    }

    /**
     * Example with totalCount 3: start ticks and waits intervalTime (index 0); handling index 0
     * ticks and waits intervalTime; handling index 1 ticks and waits lastTimeoutTime because index
     * 2 is last; handling index 2 calls onRequestTimeout, so there are three ticks in all.
     */
    private int getNextDelayTime(int count, RequestConf requestConf) {
        int nextTime;
        int totalCount = requestConf.totalCount;
        if (count >= totalCount - 1) {
            nextTime = 0;//不应该进来此处
        } else {
            nextTime = isLastCount(count + 1, requestConf) ? requestConf.lastTimeoutTime : requestConf.intervalTime;
        }
        return nextTime;
    }

    private boolean isLastCount(int count, RequestConf requestConf) {
        int totalCount = requestConf.totalCount;
        return count == totalCount - 1;
    }

    /**
     * 启动定时器
     *
     * @return 返回定时器
     */
    public final synchronized RequestTimer start() {
        // Resetting the flag lets a cancelled timer be started again.
        mCancelled = false;
        // A missing config or a totalCount below 1 only logs, so neither a tick nor a timeout
        // happens.
        if (requestConf == null || requestConf.totalCount < 1) {
            MyLogger.kLog().w("requestConf error." + requestConf);
        } else {
            ZenlavexThreadPool.getInstance().submitSocketTask(new Runnable() {
                @Override
                public void run() {
                    onAsyncTick();
                    int delayTime = requestConf.intervalTime;
                    int curCount = 0;
                    if (isLastCount(curCount, requestConf)) {
                        delayTime = requestConf.lastTimeoutTime;
                    }
                    sendMessageDelayed(delayTime, curCount);
                }
            });

        }

        return this;
    }

    /**
     * 绑定消息延迟发送
     *
     * @param delayTime
     * @param curCount
     */
    private void sendMessageDelayed(int delayTime, int curCount) {
        Message msg = mHandler.obtainMessage(MSG);
        msg.arg1 = delayTime;
        msg.arg2 = curCount;
        mHandler.sendMessageDelayed(msg, delayTime);
    }

    /**
     * 取消定时器
     */
    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * 异步滴答
     */
    public abstract void onAsyncTick();

    /**
     * 请求超时
     */
    public abstract void onRequestTimeout();
}
