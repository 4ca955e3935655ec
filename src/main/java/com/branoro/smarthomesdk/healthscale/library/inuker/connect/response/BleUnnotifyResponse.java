package com.branoro.smarthomesdk.healthscale.library.inuker.connect.response;

/** Result of disabling notifications. */
public interface BleUnnotifyResponse {
    void onResponse(int code);
}
