/*
 * Volley string request that decodes every response body as UTF-8, whatever charset the response
 * headers name. Both constructors pass straight through to StringRequest, and the decoded text is
 * delivered together with cache metadata parsed from the response headers.
 */
package com.zenlavex.homemate.model.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

public class CharsetStringRequest extends StringRequest {

    public CharsetStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public CharsetStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsedString = null;
        String charset = "utf-8";
        try {
            parsedString = new String(response.data, charset);
        } catch (UnsupportedEncodingException e) {
            // If the charset name is rejected, the body is decoded with the platform default
            // charset, so parsing still succeeds.
            parsedString = new String(response.data);
            e.printStackTrace();
        }
        return Response.success(parsedString, HttpHeaderParser.parseCacheHeaders(response));
    }
}
