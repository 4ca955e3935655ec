/*
 * Empty implementation of every anti-snore callback, covering the Bluetooth search, connection and
 * service-discovery events plus the result of each device command, so callers can extend it and
 * override only what they need instead of implementing the whole interface.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore;

import com.branoro.smarthomesdk.healthscale.library.inuker.search.SearchResult;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore.bean.DailyHourSnore;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore.bean.DailySnore;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore.bean.DailySnoreRecord;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore.bean.InterposeSnoreRecord;

/**
 * 自己实现的接口
 */
public class ISnoreManagerSimpleImpl implements ISnoreManager {
    /**
     * Lifecycle callbacks inherited from the Bluetooth base interface; none of them does anything
     * here.
     */
    @Override
    public void onSearchStarted() {

    }

    @Override
    public void isAlreadySearching() {

    }

    @Override
    public void onDeviceFounded(final SearchResult device) {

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

    //--------------------------------------------------------


    @Override
    public void syncTime(boolean success) {

    }

    /**
     * Command results carry a success flag; the search callbacks also pass the decoded data
     * object, which these empty bodies discard.
     */
    @Override
    public void setting(boolean success) {

    }

    @Override
    public void clockControl(boolean success) {

    }

    @Override
    public void searchDailySnore(final boolean success, final DailySnore apneaSnore) {

    }

    @Override
    public void searchDailySnoreRecord(final boolean success, final DailySnoreRecord dailySnore) {

    }

    @Override
    public void searchDailyHourSnore(final boolean success, final DailyHourSnore dailyHourSnore) {

    }

    /**
     * Overriding this one is how a caller receives the intervention-time records requested by
     * date.
     */
    @Override
    public void searchInterposeTimeRecord(final boolean success, final InterposeSnoreRecord interposeRecords) {

    }
}
