/*
 * Callback interface that extends IBlueToothManager with one method per scale reply or pushed
 * reading. Most methods carry a success, support or stability flag alongside any returned values.
 * WeightManager keeps the instance it is given and passes it to the adapter it builds for the
 * detected scale. On an unsupported scale name, WeightManager calls discoveryServiceFail on it.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight;

import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.IBlueToothManager;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.bean.WeightInfo;

import java.util.List;

/**
 * Weight device action callback
 */
public interface IWeightManager extends IBlueToothManager {
    void unsupportedCommand();
    void syncUser(int action);
    void syncTime(boolean success);
    void modifyLedDisplayDelayTime(boolean success);
    void searchVersion(boolean isSupport, String hardVersion, String softVersion);
    void searchUserInfo(boolean success, List<String> list);
    void resetFactory(boolean success);
    void searchPower(boolean isPowerOn, String percent);
    void searchSequence(boolean success, String sequence);
    void syncData(boolean success, List<WeightInfo> list);
    /** Real-time weight of the device */
    void weightFromDevice(String weight, boolean isStable);

    void healthInfoFromDevice(WeightInfo weightInfo);

}
