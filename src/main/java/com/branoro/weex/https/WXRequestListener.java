/*
 * Both outcomes hand back the same HttpTask that was run.
 */
package com.branoro.weex.https;

import weexlib.http.HttpTask;

/**
 * Outcome of fetching a Weex bundle over HTTP.
 */
public interface WXRequestListener {
    void onSuccess(HttpTask task);

    void onError(HttpTask task);
}
