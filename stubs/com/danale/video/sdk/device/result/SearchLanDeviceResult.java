/* Stand-in for the Danale camera cloud SDK (com.danale.video, not served): only the members the app calls. */
package com.danale.video.sdk.device.result;

import com.danale.video.sdk.device.constant.DeviceCmd;
import com.danale.video.sdk.device.entity.LanDevice;

import java.util.List;

public class SearchLanDeviceResult extends DeviceResult {
    public List<LanDevice> lanDeviceList;

    public SearchLanDeviceResult(List<LanDevice> lanDeviceList) {
        super(DeviceCmd.searchLanDevice);
        this.lanDeviceList = lanDeviceList;
    }

    public List<LanDevice> getLanDeviceList() {
        return lanDeviceList;
    }
}
