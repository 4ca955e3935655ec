/*
 * Callback contract through which BlueToothManager reports scan progress, matches, rejected repeat
 * requests, connection start, success, failure and disconnection to its owner.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth;

import com.branoro.smarthomesdk.healthscale.library.inuker.search.SearchResult;

public interface IBlueToothManager {
    public abstract void onSearchStarted();

    public abstract void onDeviceFounded(SearchResult device);

    public abstract void onSearchStopped();

    /**
     * Called instead of starting a new scan while one is still running.
     */
    public abstract void isAlreadySearching();
    public abstract void startConnect();

    public abstract void discoveryService();

    public abstract void discoveryServiceFail();


    public abstract void deviceConnected();

    public abstract void deviceDisConnected();
    public abstract void connectFail();
    public abstract void isAlreadyConnect();
}
