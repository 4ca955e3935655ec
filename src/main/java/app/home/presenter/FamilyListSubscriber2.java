package app.home.presenter;

import app.http.error.BaseObserver2;

import com.branoro.smart.smarthomelib.view.activity.MainActivity;

/**
 * familyId is passed through so the view knows which family to select after the list arrives.
 */
public class FamilyListSubscriber2 extends BaseObserver2<String> {
    public final MainPresenter owner;
    public final int familyId;

    public FamilyListSubscriber2(MainPresenter owner, int familyId) {
        this.owner = owner;
        this.familyId = familyId;
    }

    @Override
    public void onNext(String familyJSONString) {
        owner.view.onGetFamilyListSuccess(familyId, familyJSONString);
    }

    @Override
    public void onError(Throwable e) {
        owner.view.onGetFamilyListFailed(e);
    }
}
