/* Stand-in for the Danale camera cloud SDK (com.danale.video, not served): only the members the app calls. */
package com.danale.video.sdk.device.result;

import com.danale.video.sdk.device.constant.DeviceCmd;

public class DeviceResult {
    public DeviceCmd requestCommand;

    public DeviceResult(DeviceCmd requestCommand) {
        this.requestCommand = requestCommand;
    }

    public DeviceCmd getRequestCommand() {
        return requestCommand;
    }
}
