/*
 * Callback contract for a Bluetooth device search: search start, each found device, normal stop
 * and cancellation.
 */
package com.branoro.smarthomesdk.healthscale.library.inuker.search.response;

import com.branoro.smarthomesdk.healthscale.library.inuker.search.SearchResult;

public interface BluetoothSearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
