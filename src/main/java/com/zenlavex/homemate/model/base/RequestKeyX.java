/*
 * Process-wide coordinator for server-key and gateway-key requests that allows one pending request
 * per target and passes results to registered listeners. mDoingRequestKeyUids marks what is
 * pending: KEY_SERVER for the server, the uid for a gateway. A request is sent only when its
 * marker is absent, and the wrapped RequestKey's result is delivered only if the marker is still
 * present, after removing it. cancelAllRequestKey clears every marker, so results that arrive
 * afterwards are logged and dropped.
 */
package com.zenlavex.homemate.model.base;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.RequestKey;
import com.zenlavex.homemate.util.CollectionUtils;

import org.apache.mina.util.ConcurrentHashSet;

/**
 * 请求服务器key和网关key
 */
public class RequestKeyX implements IRequestKey {

    public static Context sContext;
    public RequestKey mRequestKey;
    /**
     * 服务器Key的key
     */
    public static final String KEY_SERVER = "";
    public Object LOCK = new Object();
    public ConcurrentHashSet<OnRequestServerKeyListener> onRequestServerKeyListeners = new ConcurrentHashSet<>();
    public ConcurrentHashSet<OnRequestHubKeyListener> onRequestHubKeyListeners = new ConcurrentHashSet<>();

    private RequestKeyX() {
        initRequestKey();
    }

    private static class RequestKeyXHolder {
        /**
         * Created on first access to the holder, which happens inside getInstance after sContext
         * is set, so the RequestKey receives the context from the first getInstance call; later
         * calls only replace sContext.
         */
        public static RequestKeyX sRequestKeyX = new RequestKeyX();
    }

    public static RequestKeyX getInstance(Context context) {
        sContext = context;
        return RequestKeyXHolder.sRequestKeyX;
    }

    /**
     * 正在请求key的uid（key为服务器为空串）
     */
    public volatile ConcurrentHashSet<String> mDoingRequestKeyUids = new ConcurrentHashSet<>();

    private void initRequestKey() {
        mRequestKey = new RequestKey(sContext) {

            @Override
            public void onRequestResult(int result, String serverKey) {
                boolean isDoingRequestServerKey;
                synchronized (LOCK) {
                    isDoingRequestServerKey = isDoingRequestServerKey();
                }
                // Removing the marker before notifying lets a listener start a new server-key
                // request from inside its callback.
                if (isDoingRequestServerKey) {//有可能被用户cancelLogin
                    cancelServerRequestKey();
                    callback(true, serverKey, null, result);
                } else {
                    MyLogger.commLog().e("User has been cancelLogin request server key.");
                }
            }

            @Override
            public void onRequestResult(String uid, int result, String hubKey) {
                boolean isDoingRequestHubKey;
                synchronized (LOCK) {
                    isDoingRequestHubKey = isDoingRequestHubKey(uid);
                }
                if (isDoingRequestHubKey) {
                    cancelHubRequestKey(uid);
                    callback(false, hubKey, uid, result);
                } else {
                    MyLogger.commLog().e("onRequestResult()-User has been cancelLogin request " + uid + " key.");
                }
            }
        };
    }

    private void callback(boolean isServer, String key, String uid, int result) {
        // The listener set is chosen by whether uid is empty, not by isServer; the server path
        // passes a null uid, and hub results only get here for nonempty uids, so each result
        // reaches the intended set.
        if (TextUtils.isEmpty(uid)) {
            if (CollectionUtils.isNotEmpty(onRequestServerKeyListeners)) {
                // Iteration order over the concurrent set is unspecified, and every listener
                // receives the same key and result.
                for (OnRequestServerKeyListener onRequestServerKeyListener : onRequestServerKeyListeners) {
                    if (onRequestServerKeyListener != null) {
                        onRequestServerKeyListener.onServerKeyResult(key, result);
                    }
                }
            } else {
                MyLogger.commLog().e("onRequestServerKeyListeners is empty");
            }
        } else {
            if (CollectionUtils.isNotEmpty(onRequestHubKeyListeners)) {
                for (OnRequestHubKeyListener onRequestHubKeyListener : onRequestHubKeyListeners) {
                    if (onRequestHubKeyListener != null) {
                        onRequestHubKeyListener.onHubKeyResult(uid, key, result);
                    }
                }
            } else {
                MyLogger.commLog().e("onRequestHubKeyListeners is empty");
            }
        }
    }

    @Override
    public void requestServerKey(String fromName, boolean isNoNeedNetwork, boolean isLoginLingOrRegister) {
        // 输出日志
        MyLogger.kLog().d(mDoingRequestKeyUids);
        boolean isDoingRequestServerKey;
        synchronized (LOCK) {
            isDoingRequestServerKey = isDoingRequestServerKey();
        }
        // A repeated call while the server key is pending only logs, so a waiting caller gets the
        // answer through its registered listener.
        if (isDoingRequestServerKey) {
            MyLogger.commLog().e(fromName + " is doing request server key.");
        } else {
            mDoingRequestKeyUids.add(KEY_SERVER);
            mRequestKey.requestServerKey(isNoNeedNetwork, fromName, isLoginLingOrRegister);
        }
    }

    /**
     * 取消请求服务器Key动作
     */
    public void cancelServerRequestKey() {
        mDoingRequestKeyUids.remove(KEY_SERVER);
    }

    @Override
    public boolean isDoingRequestServerKey() {
        return mDoingRequestKeyUids.contains(KEY_SERVER);
    }

    @Override
    public boolean isDoingRequestHubKey(String uid) {
        // A gateway request counts as pending only for a nonempty uid that is present in the set,
        // so an empty uid never reads as pending.
        return !TextUtils.isEmpty(uid) && mDoingRequestKeyUids.contains(uid);
    }

    @Override
    public void requestHubKey(String uid, boolean isForceAll, RequestConfig requestConfig) {
        MyLogger.kLog().d("uid:" + uid + ",mDoingRequestKeyUids:" + mDoingRequestKeyUids);
        boolean isDoingRequestHubKey;
        synchronized (LOCK) {
            isDoingRequestHubKey = isDoingRequestHubKey(uid);
        }
        if (isDoingRequestHubKey) {
            MyLogger.commLog().e("requestHubKey()-" + uid + " is doing request key.");
        } else {
            mDoingRequestKeyUids.add(uid);
            mRequestKey.requestGatewayKey(uid, requestConfig);
        }
    }

    /**
     * 取消请求所有key(服务器和网关key)
     */
    public void cancelAllRequestKey() {
        // Cancels the wrapped RequestKey's work and then drops every marker, gateway and server
        // alike.
        MyLogger.kLog().e("Cancel all request key action.");
        mRequestKey.cancel();
        mDoingRequestKeyUids.clear();
    }

    public void cancelHubRequestKey(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            mDoingRequestKeyUids.remove(uid);
        }
    }

    /**
     * Null listeners are ignored, and adding the same listener twice keeps one entry because the
     * collection is a set.
     */
    public void addRequestServerKeyListener(OnRequestServerKeyListener onRequestServerKeyListener) {
        if (onRequestServerKeyListener != null) {
            onRequestServerKeyListeners.add(onRequestServerKeyListener);
        }
    }

    public void removeRequestServerKeyListener(OnRequestServerKeyListener onRequestServerKeyListener) {
        if (onRequestServerKeyListener != null) {
            onRequestServerKeyListeners.remove(onRequestServerKeyListener);
        }
    }

    /**
     * Same set behavior as the server-listener methods, applied to gateway key results.
     */
    public void addRequestHubKeyListener(OnRequestHubKeyListener onRequestServerKeyListener) {
        if (onRequestServerKeyListener != null) {
            onRequestHubKeyListeners.add(onRequestServerKeyListener);
        }
    }

    public void removeRequestHubKeyListener(OnRequestHubKeyListener onRequestServerKeyListener) {
        if (onRequestServerKeyListener != null) {
            onRequestHubKeyListeners.remove(onRequestServerKeyListener);
        }
    }
}
