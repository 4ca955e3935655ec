/*
 * Adds two nested callback shapes beside EventDataListener, carrying the result event with one
 * data object or an array.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.event.BaseEvent;

public interface BaseResultListener extends EventDataListener {

    interface DataListener {
        void onResultReturn(BaseEvent baseEvent, Object data);
    }

    interface DataListListener {
        void onResultReturn(BaseEvent baseEvent, Object[] data);
    }
}
