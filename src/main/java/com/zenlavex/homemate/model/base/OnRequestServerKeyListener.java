/*
 * Callback for a server key result and its result code.
 */
package com.zenlavex.homemate.model.base;

public interface OnRequestServerKeyListener {

    void onServerKeyResult(String key, int result);
}
