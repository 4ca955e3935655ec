/*
 * Observes the push registration request sent to the server and only logs its result: a debug line
 * on success, and an error line carrying the exception message on failure.
 */
package app.home.presenter;

import app.smart.core.util.log.Logger2;
import app.http.error.BaseObserver2;

import com.branoro.smart.rxretrofit.model.DataResponse;

public class AliyunPushSubscriber extends BaseObserver2<DataResponse> {
    public final MainPresenter owner;

    public AliyunPushSubscriber(MainPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        Logger2.debug("注册阿里云推送到云端成功");
    }

    @Override
    public void onError(Throwable e) {
        Logger2.error("注册阿里云推送到云端失败 : " + e.getMessage());
    }
}
