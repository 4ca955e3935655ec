/*
 * Turns a fetched family list into a StringFlagEvent on the app event bus, flagging whether the
 * house this observer was built for is the one currently selected; failures are only logged.
 */
package app.home.data;

import android.text.TextUtils;

import app.http.error.BaseObserver2;
import app.event.RxEventBus;
import app.event2.StringFlagEvent;

import logging.core.Logger;

public class FamilyHouseObserver extends BaseObserver2<String> {

    public final HomeCaches.FamilyCache cache;
    public final String houseId;

    public FamilyHouseObserver(HomeCaches.FamilyCache cache, String houseId) {
        this.cache = cache;
        this.houseId = houseId;
    }

    @Override
    public void onNext(String jsonString) {
        StringFlagEvent event = new StringFlagEvent();
        event.value = jsonString;

        // The comparison is between strings, so a houseId of "12" sets the flag only when the
        // saved current family id is 12.
        String currentHouseId = String.valueOf(cache.getCurrentFamilyId());
        event.flag = TextUtils.equals(houseId, currentHouseId);

        RxEventBus.getInstance().post(event);
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e.getMessage());
    }
}
