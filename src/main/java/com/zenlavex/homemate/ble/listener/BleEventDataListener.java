/*
 * Single-method callback that hands a BleEvent to its implementer.
 */
package com.zenlavex.homemate.ble.listener;

import com.zenlavex.homemate.bo.lock.BleEvent;

public interface BleEventDataListener {

    void onResultReturn(BleEvent bleEvent);

}
