/*
 * Wraps each emitted string as a successful "choosePhoto" result for the owning module's callback,
 * and discards the value when no callback has been set.
 */
package app.device.status;

import app.http.error.BaseObserver2;
import app.device.weex.WeexCallbackHelper;

public class ChoosePhotoObserverC extends BaseObserver2<String> {
    public final PhotoModule owner;

    public ChoosePhotoObserverC(PhotoModule owner) {
        this.owner = owner;
    }


    @Override
    public void onNext(String s) {
        if (owner.callback != null)
            owner.callback.invoke(WeexCallbackHelper.stringSuccessCallback(null, "choosePhoto", s));
    }
}
