/*
 * Transformer to pass to compose: the map step checks each BaseResponse code, turning failures
 * into onError, and the two scheduler calls place the work and its delivery.
 */
package lib.net.rx.http.client;

import com.branoro.smart.rxretrofit.model.BaseResponse;
import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler, delivers on the main thread, and turns a reply whose code is
 * not SL_HTTP_SUCCESS into a ServerHttpException carrying the reply's code, message and external.
 */
public class ResultTransformer<T extends BaseResponse> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream
                .map(new Function<T, T>() {
                    @Override
                    public T apply(T response) {
                        // Throwing inside map ends the stream with onError carrying this
                        // exception, so onNext only ever sees successful replies.
                        if (response.getCode() != BaseResponse.SL_HTTP_SUCCESS) {
                            throw new ServerHttpException(response.getCode(), response.getMessage(), response.getExternal());
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
