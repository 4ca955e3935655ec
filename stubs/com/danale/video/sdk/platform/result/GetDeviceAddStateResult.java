/* Stand-in for the Danale camera cloud SDK (com.danale.video, not served): only the members the app calls. */
package com.danale.video.sdk.platform.result;

import com.danale.video.sdk.platform.base.PlatformResult;
import com.danale.video.sdk.platform.entity.DeviceAddState;

import java.util.List;

public class GetDeviceAddStateResult extends PlatformResult {
    public List<DeviceAddState> deviceState;

    public GetDeviceAddStateResult(int requestId, List<DeviceAddState> deviceState) {
        super(requestId);
        this.deviceState = deviceState;
    }

    public List<DeviceAddState> getDeviceState() {
        return deviceState;
    }
}
