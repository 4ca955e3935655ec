/*
 * A request whose parser turns the body bytes into a String, taking the charset from Content-Type.
 * The what code and listener are stored by onPreResponse, and RequestDispatcher reads them back
 * through what() and responseListener() when it posts callbacks. The static parser can be used
 * without a request.
 */
package com.h.o;

import com.h.r.Headers;
import com.h.r.RequestMethod;

import java.nio.charset.Charset;

/**
 * A request whose body is read as a string, in the charset the server names (UTF-8 otherwise).
 */
public class StringRequest extends Request<String> {

    /**
     * Stays 0 until onPreResponse sets it.
     */
    private int mWhat;
    /**
     * Stays null until onPreResponse sets it.
     */
    private OnResponseListener<String> mListener;

    public StringRequest(String url) {
        super(url);
    }

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public OnResponseListener<String> responseListener() {
        return mListener;
    }

    /**
     * Stores the values that RequestDispatcher.dispatch later reads to address its messages.
     */
    @Override
    public void onPreResponse(int what, OnResponseListener<String> listener) {
        mWhat = what;
        mListener = listener;
    }

    @Override
    public int what() {
        return mWhat;
    }

    @Override
    public String parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        return parseResponseString(responseHeaders, responseBody);
    }

    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) {
        // An empty or missing body gives "" without looking at the headers.
        if (responseBody == null || responseBody.length == 0) {
            return "";
        }
        String charset = "UTF-8";
        String contentType = responseHeaders == null ? null : responseHeaders.getContentType();
        if (contentType != null) {
            // Parameters are split on ';' and trimmed, and the "charset=" match ignores case; the
            // last one found wins. Example: "text/html; Charset=GBK" gives "GBK".
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    charset = part.substring("charset=".length()).trim();
                }
            }
        }
        // Charset.forName throws for an unknown name; inside RequestDispatcher.execute that
        // becomes a failed Response.
        return new String(responseBody, Charset.forName(charset));
    }
}
