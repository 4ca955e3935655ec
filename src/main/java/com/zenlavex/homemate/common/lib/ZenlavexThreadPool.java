/*
 * Provides one lazily created, process-wide holder of six fixed-size executors with 2, 1, 4, 3, 1
 * and 1 threads, each fed by its own submit method that returns null for a null task. Socket and
 * common submissions also record their Future in a list. On each such submission the list is
 * rebuilt under its own lock without finished or cancelled futures, and its size is logged. The
 * single-thread executors run their tasks in submission order.
 */
package com.zenlavex.homemate.common.lib;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ZenlavexThreadPool {
    public static ZenlavexThreadPool sZenlavexThreadPool;
    public final ExecutorService mSocketExecutor;
    public final ExecutorService mParseJsonExecutor;
    public final ExecutorService mCommonExecutor;
    public final ExecutorService mDownloadExecutor;
    public final ExecutorService mLogExecutor;
    public final ExecutorService mDebugExecutor;

    public List<Future> mCommonFutures;
    public List<Future> mSocketFutures;

    public static final Object COMMON_FUTURE_LOCK = new Object();
    public static final Object SOCKET_FUTURE_LOCK = new Object();

    /**
     * Creates the instance on the first call, checking again inside the class lock so that two
     * first callers don't both construct it.
     */
    public static ZenlavexThreadPool getInstance() {
        if (sZenlavexThreadPool == null) {
            synchronized (ZenlavexThreadPool.class) {
                if (sZenlavexThreadPool == null) {
                    sZenlavexThreadPool = new ZenlavexThreadPool();
                }
            }
        }
        return sZenlavexThreadPool;
    }

    public ZenlavexThreadPool() {
        mSocketExecutor = Executors.newFixedThreadPool(2);//Socket请求线程池
        mParseJsonExecutor = Executors.newFixedThreadPool(1);//Json解析线程池
        mCommonExecutor = Executors.newFixedThreadPool(4);//普通请求线程池
        mDownloadExecutor = Executors.newFixedThreadPool(3);//下载线程池
        mLogExecutor = Executors.newFixedThreadPool(1);//日志线程池，这里使用单线程池，保证顺序执行
        mDebugExecutor = Executors.newFixedThreadPool(1);//调试线程池
    }

    {
        mCommonFutures = new ArrayList<>();
        mSocketFutures = new ArrayList<>();
    }

    /**
     * Socket相关任务
     *
     * @param task
     */
    public Future<?> submitSocketTask(Runnable task) {
        if (task == null) {
            MyLogger.commLog().e("task is null.");
            return null;
        }
        Future<?> future = mSocketExecutor.submit(task);
        try {
            // The lock also covers reassigning mSocketFutures, because removeDoneFuture returns a
            // new list that replaces the field.
            synchronized (SOCKET_FUTURE_LOCK) {
                mSocketFutures.add(future);
                // A task that has already finished is dropped straight away, so the logged size
                // counts only futures still pending at this moment.
                mSocketFutures = removeDoneFuture(mSocketFutures);
                int size = mSocketFutures.size();
                MyLogger.kLog().d("Socket线程数：" + size + "," + mSocketFutures);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return future;
    }

    /**
     * 解析json数据
     *
     * @param task
     * @return
     */
    public Future<?> submitJsonTask(Runnable task) {
        if (task == null) {
            MyLogger.commLog().e("task is null.");
            return null;
        }
        // JSON, download, log and debug tasks are not tracked in any list; the caller gets only
        // the returned Future.
        Future<?> future = mParseJsonExecutor.submit(task);
        return future;
    }

    /**
     * 处理除Socket的其它的普通任务
     *
     * @param task
     *            需要执行的任务
     */
    public Future<?> submitTask(Runnable task) {
        if (task == null) {
            MyLogger.commLog().e("task is null.");
            return null;
        }
        Future<?> future = mCommonExecutor.submit(task);
        try {
            synchronized (COMMON_FUTURE_LOCK) {
                mCommonFutures.add(future);
                // Same pruning as the socket list, guarded by COMMON_FUTURE_LOCK instead.
                mCommonFutures = removeDoneFuture(mCommonFutures);
                int size = mCommonFutures.size();
                MyLogger.kLog().d("当前运行的线程数：" + size + "," + mCommonFutures);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return future;
    }

    /**
     * Builds and returns a new list and leaves the input unchanged; null entries are dropped, and
     * if iteration throws, the futures copied so far are returned.
     */
    private List<Future> removeDoneFuture(List<Future> threadFutures) {
        List<Future> futures = new ArrayList<>();
        try {
            for (Future future : threadFutures) {
                if (future != null) {
                    if (future.isCancelled() || future.isDone()) {
                        continue;
                    }
                    futures.add(future);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return futures;
    }

    /**
     * 处理下载任务
     *
     * @param task
     * @return
     */
    public Future<?> submitDownloadTask(Runnable task) {
        if (task == null) {
            MyLogger.commLog().e("task is null.");
            return null;
        }
        Future<?> future = mDownloadExecutor.submit(task);
        return future;
    }

    /**
     * Unlike the other submit methods, this one and submitDebugTask return null for a null task
     * without logging.
     */
    public Future<?> submitLogTask(Runnable task) {
        if (task == null) {
            return null;
        }
        Future<?> future = mLogExecutor.submit(task);
        return future;
    }

    public Future<?> submitDebugTask(Runnable task) {
        if (task == null) {
            return null;
        }
        Future<?> future = mDebugExecutor.submit(task);
        return future;
    }
}
