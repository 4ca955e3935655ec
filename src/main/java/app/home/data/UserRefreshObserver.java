/*
 * Reacts to a finished user-info fetch by posting a DismissEvent; the fetched JSON is neither
 * stored nor passed on, and errors are left to BaseObserver2.
 */
package app.home.data;

import app.http.error.BaseObserver2;
import app.event.RxEventBus;
import app.event2.DismissEvent;

public class UserRefreshObserver extends BaseObserver2<String> {

    public final HomeCaches.UserCache userCache;

    public UserRefreshObserver(HomeCaches.UserCache userCache) {
        this.userCache = userCache;
    }

    @Override
    public void onNext(String userJSONString) {
        DismissEvent event = new DismissEvent();
        RxEventBus.getInstance().post(event);
    }
}
