/* Stand-in for the Danale camera cloud SDK (com.danale.video, not served): only the members the app calls. */
package com.danale.video.sdk.platform.result;

import com.danale.video.sdk.platform.base.PlatformResult;
import com.danale.video.sdk.platform.entity.DeviceOtherInfo;

import java.util.List;

public class GetDeviceOtherInfoResult extends PlatformResult {
    public List<DeviceOtherInfo> deviceOtherInfos;

    public GetDeviceOtherInfoResult(int requestId, List<DeviceOtherInfo> deviceOtherInfos) {
        super(requestId);
        this.deviceOtherInfos = deviceOtherInfos;
    }

    public List<DeviceOtherInfo> getDeviceOtherInfos() {
        return deviceOtherInfos;
    }
}
