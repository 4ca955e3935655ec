package com.branoro.smarthomesdk.healthscale.library.inuker.connect.response;

import java.util.UUID;

/** Result of enabling notifications (onResponse) and each notified value (onNotify). */
public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
