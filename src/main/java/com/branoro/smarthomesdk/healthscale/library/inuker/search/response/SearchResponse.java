/*
 * Listener for search progress, told when a search starts, about each discovered device, and when
 * the search stops or is cancelled.
 */
package com.branoro.smarthomesdk.healthscale.library.inuker.search.response;

import com.branoro.smarthomesdk.healthscale.library.inuker.search.SearchResult;

public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
