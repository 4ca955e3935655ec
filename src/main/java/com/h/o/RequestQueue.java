/*
 * Holds requests in two queues. One keeps, in insertion order, every request not yet finished and
 * is used for cancellation; the other is a priority queue that the dispatchers take from. add puts
 * a request in both, start replaces the dispatchers, and stop quits them.
 */
package com.h.o;

import com.h.r.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求队列
 */
public class RequestQueue {
    /**
     * 请求队列实现
     */
    public final BlockingQueue<Request<?>> mUnFinishQueue;
    public final BlockingQueue<Request<?>> mRequestQueue;
    public RequestDispatcher[] mDispatchers;
    public AtomicInteger mInteger = new AtomicInteger();


    public RequestQueue(int dispatcherSize) {
        mUnFinishQueue = new LinkedBlockingDeque<Request<?>>();
        mRequestQueue = new PriorityBlockingQueue<Request<?>>();

        // Slots stay null until start fills them, and stop skips null slots.
        mDispatchers = new RequestDispatcher[dispatcherSize];
    }

    public <T> void add(int what, Request<T> request, OnResponseListener<T> responseListener) {
        // A request that is already queued is refused with a warning instead of being added twice.
        if (request.inQueue()) {
            Logger.w("This request has been in the queue");
            return;
        }
        // The listener is handed to the request before dispatchers can see it, and the what value
        // goes in as the hook's first argument.
        request.onPreResponse(what, responseListener);
        request.setQueue(mUnFinishQueue);
        // Sequence numbers start at 1 and rise by one for each added request.
        request.setSequence(mInteger.incrementAndGet());

        mUnFinishQueue.add(request);
        mRequestQueue.add(request);
    }

    public void cancelAll() {
        // The walk holds the queue's monitor, which keeps out any other code that synchronizes on
        // the same object.
        synchronized (mUnFinishQueue) {
            for (Request<?> request : mUnFinishQueue)
                request.cancel();
        }
    }

    public void cancelBySign(Object sign) {
        synchronized (mUnFinishQueue) {
            for (Request<?> request : mUnFinishQueue)
                request.cancelBySign(sign);
        }
    }

    public void start() {
        // Quits any dispatchers left from an earlier start before creating new ones.
        stop();
        for (int i = 0, length = mDispatchers.length; i < length; i++) {
            RequestDispatcher networkDispatcher = new RequestDispatcher(mUnFinishQueue, mRequestQueue);
            mDispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    public void stop() {
        for (RequestDispatcher dispatcher : mDispatchers) {
            if (dispatcher != null)
                dispatcher.quit();
        }
    }

    public int unFinishSize() {
        return mUnFinishQueue.size();
    }

    public int unStartSize() {
        return mRequestQueue.size();
    }

}
