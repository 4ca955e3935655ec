package app.home.presenter;

import app.http.error.BaseObserver2;

import com.branoro.smart.smarthomelib.view.activity.MainActivity;

/**
 * flag is passed through so the view knows what to do with the list after it arrives.
 */
public class FamilyListSubscriber2 extends BaseObserver2<String> {
    public final MainPresenter owner;
    public final int flag;

    public FamilyListSubscriber2(MainPresenter owner, int flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onNext(String familyJSONString) {
        owner.view.onGetFamilyListSuccess(flag, familyJSONString);
    }

    @Override
    public void onError(Throwable e) {
        owner.view.onGetFamilyListFailed(e);
    }
}
