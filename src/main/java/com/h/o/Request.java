/*
 * Binds ProtocolRequest's self type to Request and its result type to T, and makes requests
 * queueable. Subclasses supply the listener, the what value and a hook run before queuing.
 */
package com.h.o;

import com.h.i.Queueable;
import com.h.r.RequestMethod;

/**
 * <p> 抽象基类以供子类实现,获取url </p>
 */
public abstract class Request<T> extends ProtocolRequest<Request, T> implements Queueable {
    public Request(String url) {
        super(url);
    }

    public Request(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    /**
     * 得到OnResponseListener
     */
    public abstract OnResponseListener<T> responseListener();

    /**
     * 加入请求队列前触发
     */
    public abstract void onPreResponse(int responseCode, OnResponseListener<T> listener);

    /**
     * 得到唯一标示what
     */
    public abstract int what();
}
