/*
 * Base request that fetches the server key through its own RequestKey and allows at most
 * REQUEST_KEY_MAX_COUNT attempts before resetting. requestKey counts each attempt; once the limit
 * is reached it resets the count and reports 265 to onRequestKeyResult instead of asking again. A
 * key result unregisters the RequestKey from events and forwards only the error code.
 */
package com.zenlavex.homemate.model.base;

import android.content.Context;

import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.RequestKey;

public abstract class BaseRequestServerKeyRequest extends BaseRequest {

    /**
     * 请求key的次数
     */
    public static final int REQUEST_KEY_MAX_COUNT = 1;

    /**
     * 请求次数
     */
    public volatile int mRequestedCount = 0;

    public RequestKey mRequestKey = new RequestKey(mContext) {

        @Override
        public void onRequestResult(int errorCode, String serverKey) {
            // Stops event delivery to this RequestKey once an answer arrives; the server key
            // itself is dropped and only the code is passed on.
            unregisterEvent(this);
            BaseRequestServerKeyRequest.this.onRequestKeyResult(errorCode);
        }

        @Override
        public void onRequestResult(String uid, int errorCode, String serverKey) {
        }
    };

    public BaseRequestServerKeyRequest(Context context) {
    }

    /**
     * 是否需要请求key
     *
     * @return true 需要
     */
    public final boolean isNeedRequestKey() {
        int count = getCount();
        return count < REQUEST_KEY_MAX_COUNT;
    }

    /**
     * 请求服务器key
     *
     * @param uid
     */
    public void requestKey(String uid) {
        // Example with the limit of 1: count 0 sends a request and the count becomes 1; the next
        // call sees 1 >= 1, resets the count to 0 and reports 265, so calls alternate between a
        // real request and that code.
        if (getCount() >= REQUEST_KEY_MAX_COUNT) {
            resetCount();
            onRequestKeyResult(265);
        } else {
            addCount();
            mRequestKey.requestServerKey(false, uid);
        }
    }

    /**
     * 请求服务器key
     */
    public void requestKey() {
        if (getCount() >= REQUEST_KEY_MAX_COUNT) {
            resetCount();
            onRequestKeyResult(265);
        } else {
            addCount();
            mRequestKey.requestServerKey(true);
        }
    }

    public void release() {
        releaseRequestKey();
        stopProcessResult();
    }

    /**
     * 释放请求key资源
     */
    public void releaseRequestKey() {
        if (mRequestKey != null) {
            mRequestKey.stopProcessResult();
        }
    }

    private synchronized void addCount() {
        mRequestedCount++;
    }

    private synchronized void resetCount() {
        mRequestedCount = 0;
    }

    private synchronized int getCount() {
        return mRequestedCount;
    }

    /**
     * 重置请求次数
     */
    public void resetReqeustCount() {
        resetCount();
    }

    public abstract void onRequestKeyResult(int errorCode);
}
