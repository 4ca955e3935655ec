package com.branoro.smarthomesdk.healthscale.library.inuker.connect.response;

/** Result of a characteristic write. */
public interface BleWriteResponse {
    void onResponse(int code);
}
