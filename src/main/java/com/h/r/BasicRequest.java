/*
 * Holds what one request needs on the wire: base URL, extra path segments, method, headers, and
 * parameters stored as a multi-value Headers. The builder methods return the subtype T so calls
 * can be chained. url() and buildParams() rebuild their strings on every call, so changes made
 * after queueing still show up. For the queue, compareTo orders by priority then sequence, and a
 * volatile cancel flag is read by the dispatcher before and after the network call.
 */
package com.h.r;

import com.h.i.Queueable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * URL, method, headers and parameters of one request, and its place in a queue.
 */
public abstract class BasicRequest<T extends BasicRequest> implements Queueable, Comparable<BasicRequest> {

    private final String mUrl;
    /**
     * Segments appended by path(), each already starting with '/'.
     */
    private final StringBuilder mPath = new StringBuilder();
    private final RequestMethod mRequestMethod;
    private final Headers mHeaders = new Headers();
    /**
     * Request parameters; a Headers keeps duplicate keys and the order they were added.
     */
    private final Headers mParams = new Headers();
    private Priority mPriority = Priority.DEFAULT;
    /**
     * Defaults to 0, so requests that never get a sequence tie on it.
     */
    private int mSequence;
    /**
     * Compared by reference in cancelBySign.
     */
    private Object mCancelSign;
    private BlockingQueue<?> mQueue;
    /**
     * volatile because cancel may be called on another thread than the dispatcher that reads it.
     */
    private volatile boolean isCanceled;
    /**
     * Both timeouts are fixed at 10 000 ms; nothing in this class changes them.
     */
    private int mConnectTimeout = 10 * 1000;
    private int mReadTimeout = 10 * 1000;

    public BasicRequest(String url, RequestMethod requestMethod) {
        mUrl = url;
        mRequestMethod = requestMethod;
    }

    /**
     * The URL with the added path segments; for a method without body the parameters follow as
     * the query.
     */
    public String url() {
        StringBuilder url = new StringBuilder(mUrl);
        if (mPath.length() > 0) {
            if (url.length() > 0 && url.charAt(url.length() - 1) == '/') {
                url.setLength(url.length() - 1);
            }
            url.append(mPath);
        }
        if (!mRequestMethod.allowRequestBody() && !mParams.isEmpty()) {
            url.append(url.indexOf("?") >= 0 ? "&" : "?").append(buildParams());
        }
        return url.toString();
    }

    public RequestMethod getRequestMethod() {
        return mRequestMethod;
    }

    public T path(String segment) {
        // The segment is appended as given, without URL encoding.
        mPath.append('/').append(segment);
        return (T) this;
    }

    public T add(String key, String value) {
        // A null value is stored as "", and repeating a key adds a second value instead of
        // replacing the first.
        mParams.add(key, value == null ? "" : value);
        return (T) this;
    }

    public T add(String key, int value) {
        return add(key, String.valueOf(value));
    }

    public T add(String key, long value) {
        return add(key, String.valueOf(value));
    }

    /**
     * Each entry is added through toString() in the map's own iteration order; a null map adds
     * nothing.
     */
    public T add(Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
            }
        }
        return (T) this;
    }

    public T addHeader(String key, String value) {
        mHeaders.add(key, value);
        return (T) this;
    }

    public Headers getHeaders() {
        return mHeaders;
    }

    public Headers getParamKeyValues() {
        return mParams;
    }

    /**
     * The parameters in application/x-www-form-urlencoded form.
     */
    public String buildParams() {
        StringBuilder sb = new StringBuilder();
        try {
            // Keys come out in the order first added, and a key with values 1 and 2 gives
            // "k=1&k=2"; URLEncoder turns a space into '+'.
            for (String key : mParams.keySet()) {
                for (String value : mParams.getValues(key)) {
                    if (sb.length() > 0) sb.append('&');
                    sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch cannot normally
            // run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public T setPriority(Priority priority) {
        mPriority = priority;
        return (T) this;
    }

    public Priority getPriority() {
        return mPriority;
    }

    public T setSequence(int sequence) {
        mSequence = sequence;
        return (T) this;
    }

    public int getSequence() {
        return mSequence;
    }

    /**
     * Higher priority first; within one priority, the order of adding.
     */
    @Override
    public int compareTo(BasicRequest another) {
        // Larger ordinal sorts first: if this has ordinal 1 and the other 2, the result is 1 and
        // this request sorts after it.
        int byPriority = another.getPriority().ordinal() - getPriority().ordinal();
        // Equal priorities fall back to sequence, smaller first.
        return byPriority != 0 ? byPriority : mSequence - another.getSequence();
    }

    public T setCancelSign(Object sign) {
        mCancelSign = sign;
        return (T) this;
    }

    @Override
    public boolean inQueue() {
        // Uses the queue's contains, so it reports current membership, not only whether a queue
        // was ever set.
        return mQueue != null && mQueue.contains(this);
    }

    @Override
    public void setQueue(BlockingQueue<?> queue) {
        mQueue = queue;
    }

    @Override
    public void cancel() {
        // Only raises the flag; the request stays in its queue until a dispatcher takes it and
        // calls finish.
        isCanceled = true;
    }

    @Override
    public boolean isCanceled() {
        return isCanceled;
    }

    @Override
    public void cancelBySign(Object sign) {
        // The match uses ==, so an equal but distinct sign object does not cancel; a null sign
        // cancels every request that never had a sign set.
        if (mCancelSign == sign) cancel();
    }

    @Override
    public void finish() {
        // Does nothing when no queue was set.
        if (mQueue != null) mQueue.remove(this);
    }
}
