/*
 * Both callbacks are empty, so a request's success and its error are dropped alike, with no view
 * update and no log line.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

/**
 * 不做任何回调的Subscriber
 */
public class SilentResponseSubscriber extends BaseObserver2<DataResponse> {

    public final MainPresenter presenter;

    public SilentResponseSubscriber(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DataResponse dataResponse) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
