/* Stand-in for the Danale camera cloud SDK (com.danale.video, not served): only the members the app calls. */
package com.danale.video.sdk.device.entity;

import com.danale.video.sdk.Danale;
import com.danale.video.sdk.device.handler.DeviceResultHandler;
import com.danale.video.sdk.device.result.SearchLanDeviceResult;
import com.danale.video.sdk.platform.constant.DeviceType;

import java.util.ArrayList;

/**
 * LAN search answers with the cameras announced on this phone's network (Danale.announceLanDevice);
 * no packet leaves the phone.
 */
public class Connection {

    public static void searchLanDevice(int requestId, DeviceType deviceType, DeviceResultHandler handler) {
        if (handler != null) {
            handler.onSuccess(new SearchLanDeviceResult(new ArrayList<LanDevice>(Danale.getLanDevices())));
        }
    }
}
