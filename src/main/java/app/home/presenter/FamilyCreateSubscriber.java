/*
 * Passes a family JSON string to the owning presenter's view with flag 0 on success. A failure is
 * only written to the debug log, and the view is not notified.
 */
package app.home.presenter;

import app.smart.core.util.log.Logger2;
import app.http.error.BaseObserver2;

import com.branoro.smart.smarthomelib.view.activity.MainActivity;

public class FamilyCreateSubscriber extends BaseObserver2<String> {
    public final MainPresenter owner;

    public FamilyCreateSubscriber(MainPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(String familyJSONString) {
        owner.view.onGetFamilyListSuccess(0, familyJSONString);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.debug("创建家庭或者获取家庭列表失败：" + e.getMessage());
    }
}
