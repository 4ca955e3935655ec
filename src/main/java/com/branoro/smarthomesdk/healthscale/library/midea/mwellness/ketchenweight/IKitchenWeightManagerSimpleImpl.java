/*
 * No-op implementation of every kitchen-scale callback, both the Bluetooth search and connection
 * events and the weight and sleep events, so a caller can subclass it and override only the events
 * it cares about.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.ketchenweight;

import com.branoro.smarthomesdk.healthscale.library.inuker.search.SearchResult;

/**
 * 为了使用户能够单独实现其中的某一个方法而不强制让他们实现其它的方法
 */
public class IKitchenWeightManagerSimpleImpl implements IKitchenWeightManager {

    /**
     * Search and connection callbacks from the Bluetooth base interface come first; the
     * scale-specific ones follow the divider.
     */
    @Override
    public void onSearchStarted() {
    }

    @Override
    public void isAlreadySearching() {

    }

    @Override
    public void onDeviceFounded(SearchResult device) {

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

    @Override
    public void discoveryServiceFail() {

    }

    //---------------------------------------------------------

    @Override
    public void weightInfo(float weight, int unitType) {

    }

    @Override
    public void sleep() {

    }
}
