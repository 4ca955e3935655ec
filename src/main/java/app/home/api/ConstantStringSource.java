/*
 * Turns any response into a one-item stream that emits the string fixed at construction and
 * discards the response, so a flatMap chain can continue with a known value.
 */
package app.home.api;

import com.branoro.smart.rxretrofit.model.DataResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public final class ConstantStringSource
        implements Function<DataResponse,
        ObservableSource<String>> {

    public final String value;

    public ConstantStringSource(String value) {
        this.value = value;
    }

    @Override
    public ObservableSource<String> apply(DataResponse response) throws Exception {
        return Observable.just(value);
    }
}
