package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;

import app.core.smart.net.observer.BaseObserver2;

import logging.core.Logger2;

/**
 * Tells the main screen which invite was answered; a failure is only logged and the screen is not
 * told.
 */
public class FamilyInviteSubscriber extends BaseObserver2<DataResponse> {

    public final MainPresenter presenter;
    public final int inviteId;

    public FamilyInviteSubscriber(MainPresenter presenter, int inviteId) {
        this.presenter = presenter;
        this.inviteId = inviteId;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        ((MainActivity) MainPresenter.accessViewOnInviteReplySuccess(presenter)).onReplyFamilyInviteSuccess(inviteId);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.error("回复家庭邀请失败：" + e.getMessage());
    }
}
