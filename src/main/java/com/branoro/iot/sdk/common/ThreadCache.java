/*
 * Lazily creates three process-wide executors: a cached pool, a fixed-size pool and a
 * single-thread executor. Each getter tests its field for null, takes the ThreadCache class lock
 * and tests again, so the executor is created once and then handed to every caller. All threads
 * are daemon threads with one fixed name per pool.
 */
package com.branoro.iot.sdk.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 线程池 <br/>
 */
public class ThreadCache {

    /**
     * Read once when the class loads and used only to size the fixed pool.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * These fields are public, so code outside the getters can read or replace them. Reassigning
     * one means the getter returns the new executor from then on.
     */
    public static ExecutorService sCacheThreadPool = null;
    public static ExecutorService sTaskThreadPool = null;
    public static ExecutorService sWorkThread;

    /**
     * 获取可缓存线程池，可不限数量创建线程，但是当60s没有任务执行时，线程会被释放
     *
     * @return ExecutorService
     */
    public static ExecutorService getCacheThreadPool() {
        // The first test skips the lock once the pool exists. The second test, inside the lock,
        // stops two threads that both saw null from creating two pools.
        if (sCacheThreadPool == null) {
            synchronized (ThreadCache.class) {
                if (sCacheThreadPool == null) {
                    // The cached pool adds threads on demand and reuses idle ones, so the number
                    // of threads is not bounded.
                    sCacheThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable runnable) {
                            Thread thread = new Thread(runnable, "SLK_Cache_ThreadPool");
                            // Daemon threads do not keep the JVM running, so any task still queued
                            // or running may be cut off when the process exits.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return sCacheThreadPool;
    }

    /**
     * 获取任务线程池，会创建大小为CPU_COUNT * 2 + 4的线程池
     *
     * @return ExecutorService
     */
    public static ExecutorService getTaskThreadPool() {
        if (sTaskThreadPool == null) {
            synchronized (ThreadCache.class) {
                if (sTaskThreadPool == null) {
                    // The size is CPU_COUNT * 2 + 4. With 4 processors this gives 12 threads, and
                    // extra tasks wait in the pool's queue.
                    sTaskThreadPool = Executors.newFixedThreadPool(
                            CPU_COUNT * 2 + 4,
                            new ThreadFactory() {
                                @Override
                                public Thread newThread(Runnable runnable) {
                                    Thread thread = new Thread(runnable, "SLK_Task_ThreadPool");
                                    thread.setDaemon(true);
                                    return thread;
                                }
                            });
                }
            }
        }
        // 实际返回的是缓存线程池，而非任务线程池
        return getCacheThreadPool();
    }

    /**
     * 获取单线程线程池
     */
    public static ExecutorService getWorkerThread() {
        if (sWorkThread == null) {
            synchronized (ThreadCache.class) {
                if (sWorkThread == null) {
                    // A single thread runs tasks one at a time in the order they were submitted,
                    // so work sent here is never run concurrently.
                    sWorkThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "SLK_ThreadPool");
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return sWorkThread;
    }

}
