/*
 * Implements every IWeightManager callback, including the inherited IBlueToothManager search and
 * connection events, with an empty body. A caller can therefore subclass it and override only the
 * events it cares about. Nothing is stored, and no call here has any effect.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight;

import com.branoro.smarthomesdk.healthscale.library.inuker.search.SearchResult;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.bean.WeightInfo;

import java.util.List;

public class IWeightManagerSimpleImpl implements IWeightManager {
    @Override
    public void onSearchStarted() {

    }

    @Override
    public void isAlreadySearching() {

    }

    /**
     * Found devices are dropped unless a subclass overrides this.
     */
    @Override
    public void onDeviceFounded(SearchResult searchResult) {

    }

    @Override
    public void onSearchStopped() {

    }

    @Override
    public void isAlreadyConnect() {

    }

    @Override
    public void startConnect() {

    }

    @Override
    public void deviceConnected() {

    }

    @Override
    public void deviceDisConnected() {

    }

    @Override
    public void connectFail() {

    }

    @Override
    public void discoveryService() {

    }

    /**
     * WeightManager calls this when the device name is neither MW-S1 nor MW-S2, then disconnects.
     * With this empty body, that rejection goes unreported.
     */
    @Override
    public void discoveryServiceFail() {

    }

    @Override
    public void unsupportedCommand() {

    }

    @Override
    public void syncUser(int action) {

    }

    @Override
    public void syncTime(boolean success) {

    }

    @Override
    public void modifyLedDisplayDelayTime(boolean success) {

    }

    @Override
    public void searchVersion(boolean isSupport, String hardVersion, String softVersion) {

    }

    @Override
    public void searchUserInfo(boolean success, List<String> list) {

    }

    @Override
    public void resetFactory(boolean success) {

    }

    @Override
    public void searchPower(boolean isPowerOn, String percent) {

    }

    @Override
    public void searchSequence(boolean success, String sequence) {

    }

    @Override
    public void syncData(boolean success, List<WeightInfo> list) {

    }

    /**
     * Live weight and health readings pushed by the scale are lost unless a subclass overrides
     * both of these methods.
     */
    @Override
    public void weightFromDevice(String weight, boolean isStable) {
    }

    @Override
    public void healthInfoFromDevice(WeightInfo weightInfo) {
    }
}
