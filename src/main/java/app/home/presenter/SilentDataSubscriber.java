/*
 * Used where the main presenter ignores the outcome: neither success nor error leads to any view
 * call or log entry.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

/**
 * 不需要进行任何回调的Subscriber
 */
public class SilentDataSubscriber extends BaseObserver2<DataResponse> {

    public final MainPresenter presenter;

    public SilentDataSubscriber(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DataResponse dataResponse) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
