/*
 * Callback for a gateway key result, keyed by the requested uid.
 */
package com.zenlavex.homemate.model.base;

public interface OnRequestHubKeyListener {

    void onHubKeyResult(String uid, String key, int result);
}
