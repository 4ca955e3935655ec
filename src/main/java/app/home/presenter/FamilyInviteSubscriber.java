package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;

import app.http.error.BaseObserver2;

import app.smart.core.util.log.Logger2;

/**
 * Tells the main screen which reply was sent; a failure is only logged and the screen is not
 * told.
 */
public class FamilyInviteSubscriber extends BaseObserver2<DataResponse> {

    public final MainPresenter presenter;
    public final int reply;

    public FamilyInviteSubscriber(MainPresenter presenter, int reply) {
        this.presenter = presenter;
        this.reply = reply;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        presenter.view.onReplyFamilyInviteSuccess(reply);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.error("回复家庭邀请失败：" + e.getMessage());
    }
}
