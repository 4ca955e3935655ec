/*
 * Tells the main screen about an update only when the version map has a hasNewVer key that reads
 * as true. A null map, a missing key, a false flag or any error produce no callback.
 */
package app.home.presenter;

import app.device.status.MapUtils;
import app.http.error.BaseObserver2;

import java.util.HashMap;

public class NewVersionSubscriber extends BaseObserver2<HashMap<String, Object>> {
    public final MainPresenter owner;

    public NewVersionSubscriber(MainPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(HashMap<String, Object> newVersionInfoMap) {
        if (newVersionInfoMap != null && newVersionInfoMap.containsKey("hasNewVer")) {
            if (MapUtils.getBoolean("hasNewVer", newVersionInfoMap)) {
                owner.view.hasNewVersionCouldUpdate(newVersionInfoMap);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
