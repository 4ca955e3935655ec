/*
 * Pulls the salt field from a response's JSON data and emits it as a one-item stream for the next
 * step.
 */
package app.home.api;

import com.branoro.smart.rxretrofit.model.DataResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public final class SaltExtractor
        implements Function<DataResponse, ObservableSource<String>> {

    @Override
    public ObservableSource<String> apply(DataResponse response) throws Exception {
        JSONObject root = new JSONObject(response.getData());
        // A missing salt yields an empty string rather than an error.
        String salt = root.optString("salt");
        return Observable.just(salt);
    }
}
