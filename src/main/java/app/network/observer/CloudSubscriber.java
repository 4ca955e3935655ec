/*
 * Observer that only logs the push-registration outcome through Logger2: a debug line on success,
 * and the error message on failure. Nothing is retried or shown to the user.
 */
package app.network.observer;

import app.http.error.BaseObserver2;
import app.smart.core.util.log.Logger2;

import com.branoro.smart.rxretrofit.model.DataResponse;

/**
 * Result of registering this install's push id with the cloud after a token login; only logged.
 */
public class CloudSubscriber extends BaseObserver2<DataResponse> {

    @Override
    public void onNext(DataResponse dataResponse) {
        Logger2.debug("register push user success");
    }

    @Override
    public void onError(Throwable e) {
        Logger2.error("register push user failed : " + e.getMessage());
    }
}
