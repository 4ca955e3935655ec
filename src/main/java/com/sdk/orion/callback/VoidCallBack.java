/*
 * Ignores the response and just calls onResponse once the status check passes.
 */
package com.sdk.orion.callback;

public abstract class VoidCallBack extends JustStateCallBack {

    @Override
    public void onSucceed(String response) {
        onResponse();
    }

    public abstract void onResponse();

}
