package com.branoro.smarthomesdk.healthscale.library.inuker.connect.response;

import com.branoro.smarthomesdk.healthscale.library.inuker.model.BleGattProfile;

/** Result of a connect: code 0 with the discovered GATT profile, else a failure code. */
public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile data);
}
